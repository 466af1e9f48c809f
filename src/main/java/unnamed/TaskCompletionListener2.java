/*
 * Completion listener that, for a task where v() returns true, runs a TaskCompletionRunnable2 on
 * the given executor unless cancel has cleared the callback. The callback is read and cleared
 * under a private lock; the static accessors let other package code reach that callback and lock.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class TaskCompletionListener2 implements TaskCompleteListener {
    public final Executor executor;

    @Nullable
    @GuardedBy("mLock")
    public TaskCallback callback;
    public final Object lock = new Object();

    public TaskCompletionListener2(@NonNull Executor executor, @NonNull TaskCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public static TaskCallback getCallback(TaskCompletionListener2 listener) {
        return listener.callback;
    }

    public static Object getLock(TaskCompletionListener2 listener) {
        return listener.lock;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        if (task.v()) {
            synchronized (this.lock) {
                // The lock only guards the null check; the runnable is queued after release, so a
                // cancel landing between check and execute does not stop it being queued.
                if (this.callback == null) {
                    return;
                }
            }
            this.executor.execute(new TaskCompletionRunnable2(this, task));
        }
    }

    @Override
    public final void cancel() {
        // Clearing under the same lock makes later onComplete calls return without queuing
        // anything.
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}
