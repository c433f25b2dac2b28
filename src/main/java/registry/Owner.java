/*
 * Carries a mutable retained flag, read through isRetained.
 */
package registry;

public class Owner {
    public boolean retained;

    public boolean isRetained() {
        return retained;
    }
}
