// Stand-in for AndroidX Core: insets.
package androidx.core.view;

public class WindowInsetsCompat {
}
