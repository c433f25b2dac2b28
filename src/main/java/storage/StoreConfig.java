/*
 * Holds the maximum age of stored events in milliseconds.
 */
package storage;

public final class StoreConfig {
    public final long maxAgeMillis;

    public StoreConfig(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }
}
