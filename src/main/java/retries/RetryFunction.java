package retries;

import java.io.IOException;

// One attempt at a piece of work that may be retried.
public interface RetryFunction<TInput, TResult> {
    TResult attempt(TInput input) throws IOException;
}
