/*
 * Holds a replaceable binding and a fixed callback that runs on notification.
 */
package registry;

public final class Slot {
    public Binding binding;
    public final Runnable onBound;

    public Slot(Runnable onBound) {
        this.onBound = onBound;
    }
}
