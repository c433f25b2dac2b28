/*
 * Holds a single object reference, fixed at construction.
 */
package refs;

public final class Ref {
    public final Object value;

    public Ref(Object value) {
        this.value = value;
    }
}
