/*
 * Thin wrappers over Android's Log: the tag is the name unchanged, and debug formats its single
 * argument with String.format first.
 */
package logging;

import android.util.Log;

public final class Logging {
    public static String tag(String name) {
        return name;
    }

    public static void debug(String name, String format, Object arg) {
        Log.d(tag(name), String.format(format, arg));
    }

    public static void error(String name, String message, Throwable throwable) {
        Log.e(tag(name), message, throwable);
    }
}
