// Stand-in for AndroidX Core: a window's insets, passed along as a plain value.
package androidx.core.view;

public class WindowInsetsCompat {
}
