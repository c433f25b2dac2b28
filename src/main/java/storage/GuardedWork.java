/*
 * Single-method unit of work that takes no input and returns a result.
 */
package storage;

public interface GuardedWork<TResult> {
    TResult execute();
}
