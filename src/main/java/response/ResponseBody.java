/*
 * Reads a JSON answer and keeps its nextRequestWaitMillis, falling back to 0 when the key is
 * absent, so {} gives 0.
 */
package response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;

public final class ResponseBody {
    public final long delayMillis;

    public ResponseBody(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public static ResponseBody parse(BufferedReader reader) throws IOException {
        try {
            JSONObject body = new JSONObject(reader.lines().collect(Collectors.joining("\n")));
            return new ResponseBody(body.optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
