/*
 * Repeats the wrapped request until it succeeds, the error is not retryable, or the retry budget
 * runs out.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.h.b;

import java.io.IOException;

import org.json.JSONException;

public class RetryingRequest<T> extends DelegatingResponseParser<T> {
    public int retryCount;

    public RetryingRequest(ResponseSource<T> responseSource, int retryCount) {
        super(responseSource);
        this.retryCount = retryCount;
    }

    /**
     * For a b error the answer comes from its h(); any other Throwable counts as retryable.
     */
    public final boolean shouldRetry(Throwable th) {
        if (th instanceof b) {
            return ((b) th).h();
        }
        return true;
    }

    @Override
    public T execute() throws b, IOException, JSONException {
        // retryCount is the number of extra attempts and is used up across calls: with 2, up to
        // three attempts run, while 0 or less allows one.
        while (true) {
            try {
                return super.execute();
            } catch (Throwable th) {
                if (!shouldRetry(th) || this.retryCount <= 0) {
                    throw th;
                }
                this.retryCount--;
            }
        }
    }
}
