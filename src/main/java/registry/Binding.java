/*
 * Pairs an attach callback with an owner reference and a key; only the key is private and is read
 * through getKey.
 */
package registry;

import refs.Ref;

public final class Binding {
    public final Runnable onAttach;
    public final Ref ownerRef;
    private final Object key;

    public Binding(Runnable onAttach, Ref ownerRef, Object key) {
        this.onAttach = onAttach;
        this.ownerRef = ownerRef;
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
