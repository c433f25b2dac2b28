/*
 * Immutable upload request holding the target URL, an API key that may be null, and the payload.
 */
package transport;

import java.net.URL;

public final class HttpRequest {
    public final URL url;
    public final String apiKey;
    public final Object payload;

    public HttpRequest(URL url, String apiKey, Object payload) {
        this.url = url;
        this.apiKey = apiKey;
        this.payload = payload;
    }
}
