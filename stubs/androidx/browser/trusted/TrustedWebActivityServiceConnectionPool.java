// Stand-in for AndroidX Browser: connections.
package androidx.browser.trusted;

import android.net.Uri;

import java.util.HashMap;

public class TrustedWebActivityServiceConnectionPool {
    public final HashMap<Uri, Object> connections = new HashMap<>();

    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri origin) {
        pool.connections.remove(origin);
    }
}
