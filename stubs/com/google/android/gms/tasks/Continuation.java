// Stand-in for Google Play services tasks: turns a completed task into a value.
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
