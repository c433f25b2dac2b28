// Stand-in for Firebase Sessions: encodes.
package com.google.firebase.sessions;

import java.nio.charset.StandardCharsets;

public class EventGDTLogger {
    public static byte[] a(EventGDTLogger logger, SessionEvent event) {
        return event.text.getBytes(StandardCharsets.UTF_8);
    }
}
