/*
 * Completion callback that first clears everything queued on callback. It then routes the finished
 * task to one of three outcomes, based on the task's own checks.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionListener implements CompletionCallback2 {
    public final com.google.android.gms.internal.tasks.zza callback;
    public final TaskCompletionSource completionSource;
    public final SettableCancellationToken token;

    public TaskCompletionListener(com.google.android.gms.internal.tasks.zza handler, TaskCompletionSource tSetTaskCompletionSource, SettableCancellationToken settableCancellationTokenVar) {
        this.callback = handler;
        this.completionSource = tSetTaskCompletionSource;
        this.token = settableCancellationTokenVar;
    }

    @Override
    public final void onComplete(Task completedTask) {
        // The null argument removes every queued callback and message, not just one token's.
        this.callback.removeCallbacksAndMessages(null);
        // When v() is true, the value from r() is passed to e() on the completion source, and the
        // method ends.
        if (completedTask.v()) {
            this.completionSource.e(completedTask.r());
            return;
        }
        // Otherwise, if t() is true the token is cancelled; if not, the value from q() is passed
        // to d().
        if (completedTask.t()) {
            this.token.cancel();
        } else {
            this.completionSource.d(completedTask.q());
        }
    }
}
