package unnamed;

import java.util.concurrent.Future;
import kotlinx.coroutines.CancellableContinuation;

public final class FutureUtilsKt {
    public static final void bindFuture(@NonNull3
    CancellableContinuation<?> $this$bindFuture, @NonNull3
    Future<?> future) {
        // The handler is attached only to cancellation of the continuation.
        $this$bindFuture.invokeOnCancellation(new FutureCancellingHandler(future));
    }

    @NonNull3
    @InternalApi
    public static final Disposable asyncFuture(@NonNull3
    Job2 $this$asyncFuture, @NonNull3
    Future<?> future) {
        // Runs on any completion of the job, not only on cancellation.
        return $this$asyncFuture.invokeOnCompletion(new FutureCompletionCanceller(future));
    }
}
