/*
 * Immutable transport-context row holding the database id, backend name, priority and extras
 * bytes; WorkScheduler uses the id as the job id.
 */
package model;

public final class EventContext {
    public final long id;
    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public EventContext(long id, String backendName, int priority, byte[] extras) {
        this.id = id;
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
