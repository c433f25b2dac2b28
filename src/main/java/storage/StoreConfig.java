package storage;

// The store's limits.
public final class StoreConfig {
    /** Events older than this are dropped. */
    public final long maxAgeMillis;

    public StoreConfig(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }
}
