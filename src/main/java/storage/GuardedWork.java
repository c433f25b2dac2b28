package storage;

// Work run against the store.
public interface GuardedWork<TResult> {
    TResult execute();
}
