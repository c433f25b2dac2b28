// Stand-in for AndroidX Window: layouts.
package androidx.window.layout.adapter.sidecar;

import androidx.window.layout.WindowLayoutInfo;

import java.util.function.Consumer;

public final class SidecarWindowBackend {
    public static class WindowLayoutChangeCallbackWrapper {
        final Consumer<WindowLayoutInfo> consumer;

        public WindowLayoutChangeCallbackWrapper(Consumer<WindowLayoutInfo> consumer) {
            this.consumer = consumer;
        }

        public static void a(WindowLayoutChangeCallbackWrapper wrapper, WindowLayoutInfo info) {
            wrapper.consumer.accept(info);
        }
    }
}
