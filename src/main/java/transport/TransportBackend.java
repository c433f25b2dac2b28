/*
 * Holds the read timeout and an encoder that writes a Map payload as JSON text, then flushes the
 * writer.
 */
package transport;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import org.json.JSONObject;

import java.util.Map;

public final class TransportBackend {
    public final int readTimeout;
    /**
     * The payload must be a Map; anything else fails the cast before any text is written.
     */
    public final DataEncoder dataEncoder = (payload, writer) -> {
        // toString answers null when a value can't be JSON, such as NaN.
        String json = new JSONObject((Map<?, ?>) payload).toString();
        if (json == null) {
            throw new EncodingException("Couldn't encode the payload as JSON", null);
        }
        writer.write(json);
        writer.flush();
    };

    public TransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
