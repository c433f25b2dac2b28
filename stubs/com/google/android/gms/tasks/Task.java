// Stand-in for Google Play services tasks: the outcome of an asynchronous operation.
package com.google.android.gms.tasks;

public class Task<T> {
    T result;
    Exception exception;
    boolean complete;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
