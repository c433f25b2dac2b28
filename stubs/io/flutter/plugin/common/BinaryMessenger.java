// Stand-in for Flutter: handlers by channel.
package io.flutter.plugin.common;

import java.util.HashMap;

public class BinaryMessenger {
    public final HashMap<String, Object> handlers = new HashMap<>();
}
