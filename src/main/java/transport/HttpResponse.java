/*
 * Immutable upload answer holding the status code, the redirect URL when one was given, and the
 * wait before the next request.
 */
package transport;

import java.net.URL;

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
