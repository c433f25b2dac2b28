// Stand-in for Play tasks: an outcome.
package com.google.android.gms.tasks;

public class Task<T> {
    T result;
    Exception exception;
    boolean complete;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Play Services throws unless successful.
     */
    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
