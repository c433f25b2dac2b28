// Stand-in for AndroidX Lifecycle: a queue.
package androidx.lifecycle;

import java.util.ArrayDeque;

public class DispatchQueue {
    final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public static void a(DispatchQueue dispatchQueue, Runnable runnable) {
        dispatchQueue.queue.add(runnable);
        while (!dispatchQueue.queue.isEmpty()) {
            dispatchQueue.queue.poll().run();
        }
    }
}
