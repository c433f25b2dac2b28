package registry;

// A place that holds a binding and is told when it is bound.
public final class Slot {
    public Binding binding;
    public final Runnable onBound;

    public Slot(Runnable onBound) {
        this.onBound = onBound;
    }
}
