package scheduling;

import storage.EventStore;

// At start-up, schedules an upload for each transport context that still has events.
public final class StartupRescheduler {
    public final EventStore eventStore;
    public final WorkScheduler scheduler;

    public StartupRescheduler(EventStore eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
