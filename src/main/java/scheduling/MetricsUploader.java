/*
 * Holds the event store that metrics uploads work on.
 */
package scheduling;

import storage.EventStore;

public final class MetricsUploader {
    public final EventStore eventStore;

    public MetricsUploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
