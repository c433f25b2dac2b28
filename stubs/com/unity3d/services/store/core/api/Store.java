// Stand-in for Unity Ads: logs events.
package com.unity3d.services.store.core.api;

import android.util.Log;

public final class Store {
    public static void a(Integer id, String message) {
        Log.d("Store", id + ": " + message);
    }
}
