// Stand-in for AndroidX Window: a window's layout, passed along as a plain value.
package androidx.window.layout;

public class WindowLayoutInfo {
}
