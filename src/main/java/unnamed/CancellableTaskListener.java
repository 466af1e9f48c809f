/*
 * Completion listener that can be cancelled. onComplete hands the task to the executor wrapped in
 * a TaskCompletionRunnable, unless cancel has already cleared the callback. Reads and writes of
 * that field take the lock.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class CancellableTaskListener implements TaskCompleteListener {
    public final Executor executor;
    @GuardedBy("mLock")
    @Nullable
    public CompletionCallback2 listener;
    public final Object lock = new Object();

    public CancellableTaskListener(@NonNull Executor executor, @NonNull CompletionCallback2 completionCallback2) {
        this.executor = executor;
        this.listener = completionCallback2;
    }

    public static CompletionCallback2 getListener(CancellableTaskListener taskListener) {
        return taskListener.listener;
    }

    public static Object getLock(CancellableTaskListener taskListener) {
        return taskListener.lock;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // The executor is called after the lock is released, so handing off work never happens
        // while this listener's lock is held.
        this.executor.execute(new TaskCompletionRunnable(this, task));
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }
}
