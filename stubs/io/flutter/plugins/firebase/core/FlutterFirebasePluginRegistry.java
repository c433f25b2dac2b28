// Stand-in for Flutter Firebase: app constants.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.Map;

public final class FlutterFirebasePluginRegistry {
    public static void b(FirebaseApp app, TaskCompletionSource source) {
        source.setResult(Map.of("name", app.name));
    }
}
