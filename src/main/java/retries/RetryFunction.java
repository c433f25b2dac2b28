/*
 * A single attempt that maps an input to a result and may fail with IOException.
 */
package retries;

import java.io.IOException;

public interface RetryFunction<TInput, TResult> {
    TResult attempt(TInput input) throws IOException;
}
