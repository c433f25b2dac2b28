// Stand-in for the Flutter engine (a whole engine): keeps each channel's handler by channel name, for whoever plays the Dart side.
package io.flutter.plugin.common;

import java.util.HashMap;

public class BinaryMessenger {
    public final HashMap<String, Object> handlers = new HashMap<>();
}
