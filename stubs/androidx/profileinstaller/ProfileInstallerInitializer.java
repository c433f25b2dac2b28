// Stand-in for AndroidX ProfileInstaller: records.
package androidx.profileinstaller;

import android.content.Context;

public class ProfileInstallerInitializer {
    public String installedFor;

    public static void a(ProfileInstallerInitializer initializer, Context context) {
        initializer.installedFor = context.getPackageName();
    }
}
