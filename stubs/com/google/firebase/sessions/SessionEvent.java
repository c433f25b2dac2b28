// Stand-in for Firebase Sessions: a session event, as its text.
package com.google.firebase.sessions;

public class SessionEvent {
    public final String text;

    public SessionEvent(String text) {
        this.text = text;
    }
}
