// Stand-in for AndroidX Window: a layout.
package androidx.window.layout;

public class WindowLayoutInfo {
}
