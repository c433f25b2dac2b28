package registry;

// What a binding belongs to; a retained owner keeps its binding's key registered.
public class Owner {
    public boolean retained;

    public boolean isRetained() {
        return retained;
    }
}
