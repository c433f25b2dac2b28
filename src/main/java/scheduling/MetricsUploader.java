package scheduling;

import storage.EventStore;

// Uploads the dropped-event metrics of a store.
public final class MetricsUploader {
    public final EventStore eventStore;

    public MetricsUploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
