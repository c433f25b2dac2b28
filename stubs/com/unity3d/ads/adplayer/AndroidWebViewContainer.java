// Stand-in for Unity Ads: keeps insets.
package com.unity3d.ads.adplayer;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class AndroidWebViewContainer {
    public WindowInsetsCompat insets;

    public static WindowInsetsCompat b(AndroidWebViewContainer owner, View view, WindowInsetsCompat insets) {
        owner.insets = insets;
        return insets;
    }
}
