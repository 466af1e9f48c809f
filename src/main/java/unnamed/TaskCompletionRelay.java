/*
 * Bridges a finished Task to a continuation run on the given executor, then relays the
 * continuation's outcome into a completion source: success sets its result, failure sets its
 * exception, and onEvent is forwarded unchanged. Cancelling is not supported and throws
 * UnsupportedOperationException. Instances are immutable, holding only the executor, continuation
 * and completion source given at construction.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskCompletionRelay<TResult, TContinuationResult> implements SuccessListener<TContinuationResult>, Cancellable, Callback6, TaskCompleteListener {

    public final Executor executor;

    public final TaskContinuation continuation;

    public final CompletionSource completionSource;

    public TaskCompletionRelay(@NonNull Executor executor, @NonNull TaskContinuation taskContinuation, @NonNull CompletionSource completionSource) {
        this.executor = executor;
        this.continuation = taskContinuation;
        this.completionSource = completionSource;
    }

    public static TaskContinuation getContinuation(TaskCompletionRelay relay) {
        return relay.continuation;
    }

    public static CompletionSource getCompletionSource(TaskCompletionRelay relay) {
        return relay.completionSource;
    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // Nothing runs inline here; a CompleteTask built from this relay and the task is handed to
        // the executor.
        this.executor.execute(new CompleteTask(this, task));
    }

    @Override
    public final void onEvent() {
        this.completionSource.onEvent();
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        this.completionSource.setException(exception);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.completionSource.setResult(result);
    }
}
