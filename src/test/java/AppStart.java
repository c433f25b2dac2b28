import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start: launches the manifest's launcher activity under Robolectric and, playing the
// Dart side, listens for stages and asks the method channel for the current one.
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        FlutterActivity activity = (FlutterActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        ((EventChannel.StreamHandler) messenger.handlers.get("vpnStage"))
                .onListen(null, event -> System.out.println("Stage event: " + event));
        ((MethodChannel.MethodCallHandler) messenger.handlers.get("vpnControl"))
                .onMethodCall(new MethodCall("stage", null), stage -> System.out.println("Stage: " + stage));
    }
}
