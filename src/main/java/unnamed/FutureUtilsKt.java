/*
 * Links a Future to coroutine objects. bindFuture registers a FutureCancellingHandler for a
 * continuation's cancellation, and asyncFuture registers a FutureCompletionCanceller for a Job2's
 * completion and returns the resulting Disposable.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.concurrent.Future;
import kotlinx.coroutines.CancellableContinuation;

public final class FutureUtilsKt {
    public static final void bindFuture(@NonNull
    CancellableContinuation<?> $this$bindFuture, @NonNull
    Future<?> future) {
        $this$bindFuture.invokeOnCancellation(new FutureCancellingHandler(future));
    }

    @NonNull
    @InternalApi
    public static final Disposable asyncFuture(@NonNull
    Job2 $this$asyncFuture, @NonNull
    Future<?> future) {
        return $this$asyncFuture.invokeOnCompletion(new FutureCompletionCanceller(future));
    }
}
