/*
 * Pairs the event store with a WorkScheduler so stored contexts can be scheduled as jobs.
 */
package scheduling;

import storage.EventStore;

public final class StartupRescheduler {
    public final EventStore eventStore;
    public final WorkScheduler scheduler;

    public StartupRescheduler(EventStore eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
