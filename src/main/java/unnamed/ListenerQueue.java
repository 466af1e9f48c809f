/*
 * Holds task-completion listeners and runs them against a task. enqueue appends under the lock.
 * drain polls one listener at a time and calls each one outside the lock. The draining flag makes
 * a second concurrent drain return at once, while the active drain also picks up listeners added
 * during the run.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

public final class ListenerQueue
{
    public final Object lock = new Object();
    @GuardedBy("mLock")
    public Queue pending;
    @GuardedBy("mLock")
    public boolean draining;
    
    public final void enqueue(@NonNull final TaskCompleteListener taskCompleteListener) {
        synchronized (this.lock) {
            Queue<TaskCompleteListener> pending;
            if ((pending = (Queue<TaskCompleteListener>)this.pending) == null) {
                pending = new ArrayDeque<TaskCompleteListener>();
                this.pending = pending;
            }
            ((Queue<TaskCompleteListener>)pending).add(taskCompleteListener);
        }
    }
    
    public final void drain(@NonNull final Task task) {
        synchronized (this.lock) {
            // Returns immediately if nothing has ever been queued or another thread is already
            // draining.
            if (this.pending == null || this.draining) {
                return;
            }
            this.draining = true;
        }
        while (true) {
            TaskCompleteListener taskCompleteListener;
            synchronized (this.lock) {
                // The lock is held only while polling. draining is cleared in the same locked step
                // that finds the queue empty, so a listener enqueued after that is left for the
                // next drain.
                taskCompleteListener = (TaskCompleteListener)this.pending.poll();
                if (taskCompleteListener == null) {
                    this.draining = false;
                    return;
                }
            }
            // Calling the listener outside the lock lets it enqueue further listeners without
            // blocking on this queue.
            taskCompleteListener.onComplete(task);
        }
    }
}
