// Stand-in for AndroidX Core: content that an input method commits, by its Uri.
package androidx.core.view.inputmethod;

import android.net.Uri;

public class InputContentInfoCompat {
    public final Uri contentUri;

    public InputContentInfoCompat(Uri contentUri) {
        this.contentUri = contentUri;
    }
}
