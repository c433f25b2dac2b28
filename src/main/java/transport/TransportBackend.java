package transport;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import java.util.Map;

// Where uploads are sent from: the read timeout and the encoder that writes a payload map as JSON.
public final class TransportBackend {
    public final int readTimeout;
    public final DataEncoder dataEncoder = (payload, writer) -> {
        try {
            writer.write(new JSONStringer().value(new JSONObject((Map<?, ?>) payload)).toString());
        } catch (JSONException e) {
            throw new EncodingException("Couldn't encode the payload as JSON", e);
        }
        writer.flush();
    };

    public TransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
