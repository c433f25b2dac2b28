// Stand-in for Unity Ads: keeps insets.
package com.unity3d.services.core.webview;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class WebView {
    public WindowInsetsCompat insets;

    public static WindowInsetsCompat a(WebView owner, View view, WindowInsetsCompat insets) {
        owner.insets = insets;
        return insets;
    }
}
