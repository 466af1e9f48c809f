/*
 * Executor that posts each Runnable to a handler built on the given Looper, so work runs on that
 * looper's thread; that is the main thread only if the main looper is passed.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.common.zzi;

import java.util.concurrent.Executor;

@ElementMarker
public class MainThreadExecutor implements Executor {
    public final Handler handler;

    @ElementMarker
    public MainThreadExecutor(@NonNull Looper looper) {
        this.handler = new zzi(looper, 0);
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        this.handler.post(runnable);
    }
}
