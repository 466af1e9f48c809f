/*
 * Bridges a finished Task to a continuation target. onComplete passes the task, wrapped in a
 * ContinuationRunnable, to the executor. The success, failure and event callbacks set the target's
 * result, exception or canceled state. onNotSupported always throws UnsupportedOperationException.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskContinuation<TResult, TContinuationResult> implements SuccessListener<TContinuationResult>, EventCallback, Callback6, TaskCompleteListener {

    public final Executor executor;
    public final TaskContinuation2 completionSource;
    public final ContinuationTarget target;

    public TaskContinuation(@NonNull Executor executor, @NonNull TaskContinuation2 completionSource, @NonNull ContinuationTarget target) {
        this.executor = executor;
        this.completionSource = completionSource;
        this.target = target;
    }

    public static TaskContinuation2 getCompletionSource(TaskContinuation continuation) {
        return continuation.completionSource;
    }

    @Override
    public final void onEvent() {
        // onEvent is handled as a cancellation of the target.
        this.target.setCanceled();
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // The executor decides which thread runs the continuation; this method only hands it the
        // work.
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onFailure(@NonNull Exception exc) {
        this.target.setException(exc);
    }

    @Override
    public final void onNotSupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onSuccess(TContinuationResult tcontinuationresult) {
        this.target.setResult(tcontinuationresult);
    }
}
