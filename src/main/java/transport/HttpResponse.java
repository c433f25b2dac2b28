package transport;

import java.net.URL;

// The outcome of an upload: its status, the redirect target if any, and how long to wait before the next.
public final class HttpResponse {
    public final int code;
    public final URL redirect;
    public final long delayMillis;

    public HttpResponse(int code, URL redirect, long delayMillis) {
        this.code = code;
        this.redirect = redirect;
        this.delayMillis = delayMillis;
    }
}
