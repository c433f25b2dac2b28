// Stand-in for AndroidX Window: splits.
package androidx.window.embedding;

import java.util.List;
import java.util.function.Consumer;

public final class ExtensionEmbeddingBackend {
    public static class SplitListenerWrapper {
        final Consumer<List> consumer;

        public SplitListenerWrapper(Consumer<List> consumer) {
            this.consumer = consumer;
        }

        public static void a(SplitListenerWrapper wrapper, List splits) {
            wrapper.consumer.accept(splits);
        }
    }
}
