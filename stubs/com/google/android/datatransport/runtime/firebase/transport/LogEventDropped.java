// Stand-in for data transport: drop counts.
package com.google.android.datatransport.runtime.firebase.transport;

public class LogEventDropped {
    /**
     * The library defines more reasons.
     */
    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD
    }

    public final long count;
    public final Reason reason;

    public LogEventDropped(long count, Reason reason) {
        this.count = count;
        this.reason = reason;
    }
}
