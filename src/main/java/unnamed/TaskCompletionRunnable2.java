/*
 * Passes a task's result to the listener's callback while holding the listener's lock, and skips
 * delivery when the callback is null.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Task 回调分发
 */
public final class TaskCompletionRunnable2 implements Runnable {
    public final TaskCompletionListener2 completionListener;
    public final Task task;

    public TaskCompletionRunnable2(TaskCompletionListener2 completionListener, Task task) {
        this.completionListener = completionListener;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.completionListener.lock) {
            if (this.completionListener.callback != null) {
                // The check and the call run under the same lock, so a callback cleared under that
                // lock is not invoked afterwards.
                this.completionListener.callback.onSuccess(this.task.getResult());
            }
        }
    }
}
