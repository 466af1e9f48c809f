/*
 * Holds a coroutine context and hands it out through getContext7. Closing the holder cancels the
 * job in that context, which ties the context's lifetime to a Closeable.
 */
package unnamed;

import android.annotation.NonNull;
import java.io.Closeable;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

public final class CoroutineScopeHolder implements Closeable, CoroutineContextProvider {
    public final @NonNull CoroutineContext context;

    public CoroutineScopeHolder(@NonNull CoroutineContext context){
        this.context = context;
    }

    @NonNull
    @Override
    public CoroutineContext getContext7() {
        return context;
    }

    @Override
    public void close() {
        // A null cause makes kotlinx cancel the job with its default cancellation exception.
        JobKt.cancel(context, (CancellationException) null);
    }
}
