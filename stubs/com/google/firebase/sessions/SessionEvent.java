// Stand-in for Firebase Sessions: an event.
package com.google.firebase.sessions;

public class SessionEvent {
    public final String text;

    public SessionEvent(String text) {
        this.text = text;
    }
}
