/*
 * Wraps a result callback so that its delegate sees at most one success and at most one error,
 * each guarded by its own atomic flag.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.wukong.NoProgressCallback;
import com.alibaba.wukong.analytics.TraceUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceCallback<T> extends NoProgressCallback<T> {

    public final ResultCallback15<T> delegate;

    public final AtomicBoolean successDelivered = new AtomicBoolean(false);
    public final AtomicBoolean errorDelivered = new AtomicBoolean(false);

    public OnceCallback(@NonNull ResultCallback15<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onException(String code, String message) {
        // compareAndSet lets only the first caller through, even across threads. The flags are
        // separate, so a success does not block a later error.
        if (errorDelivered.compareAndSet(false, true)) {
            delegate.onException(code, message);
        }
    }

    @Override
    public void onSuccess(T t) {
        if (successDelivered.compareAndSet(false, true)) {
            TraceUtils.logSyncSdk("OnceCallback", "OnceCallback normal success");
            delegate.onSuccess(t);
        }
    }
}
