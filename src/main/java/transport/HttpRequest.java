package transport;

import java.net.URL;

// One upload: where it goes, the key it is sent with (may be null) and what it carries.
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
