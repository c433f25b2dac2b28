// Stand-in for AndroidX Core: content.
package androidx.core.view.inputmethod;

import android.net.Uri;

public class InputContentInfoCompat {
    public final Uri contentUri;

    public InputContentInfoCompat(Uri contentUri) {
        this.contentUri = contentUri;
    }
}
