/*
 * Wraps a ResultTask so a Callback3 hears about each call: onStart before the delegate runs, then
 * onSuccess with its result or onError with what it threw, which is rethrown unchanged. Exceptions
 * thrown by a callback are printed and swallowed, so they don't replace the task's result.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.h.b;

import java.io.IOException;

import org.json.JSONException;

public class ListenerTask<T> extends DelegatingResponseParser<T> {

    public Callback3 callback;

    public ListenerTask(ResultTask<T> task, ListenerTask.Callback3 callback) {
        super(task);
        this.callback = callback;
    }

    @Override
    public T call() throws b, IOException, JSONException {
        try {
            if (this.callback != null) {
                try {
                    this.callback.onStart(this.getRequestConfig());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The wrapped task does the real work; its result or exception decides which callback
            // runs.
            T result = this.delegate.call();
            if (this.callback != null) {
                try {
                    this.callback.onSuccess(this.getRequestConfig(), result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        } catch (Throwable t) {
            if (this.callback != null) {
                try {
                    this.callback.onError(this.getRequestConfig(), t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Rethrows the original throwable after onError, so callers see the same failure.
            throw t;
        }
    }

    public interface Callback3 {
        void onSuccess(DnsRequestConfig config, Object result);

        void onError(DnsRequestConfig config, Throwable error);

        void onStart(DnsRequestConfig config);
    }
}
