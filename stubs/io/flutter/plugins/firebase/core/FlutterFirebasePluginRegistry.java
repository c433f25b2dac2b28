// Stand-in for the Flutter Firebase core plugin: the constants of an app, as a map.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;

public final class FlutterFirebasePluginRegistry {
    public static void b(FirebaseApp app, TaskCompletionSource source) {
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("name", app.name);
        source.setResult(constants);
    }
}
