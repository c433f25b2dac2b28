/*
 * Tracks slots as active, pending or by key; notifySlot runs a slot's callback on the calling
 * thread.
 */
package registry;

import java.util.HashMap;
import java.util.HashSet;

public final class SlotRegistry {
    public final HashSet<Slot> activeSlots = new HashSet<>();
    public final HashSet<Slot> pendingSlots = new HashSet<>();
    public final HashMap<Object, Slot> slotsByKey = new HashMap<>();

    public void notifySlot(Slot slot) {
        slot.onBound.run();
    }
}
