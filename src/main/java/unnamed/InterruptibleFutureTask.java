/*
 * Runs compute once, on whichever thread calls run, and lets other threads wait for the outcome,
 * time out on it, or cancel it. The lock orders cancel against the start and finish of run. Every
 * get waits on doneCondition. runner records the working thread so cancel can interrupt it.
 * Subclasses supply compute and may hook onCancel.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.common.util.ConditionVariable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@Keep
public abstract class InterruptibleFutureTask<R, E extends Exception> implements RunnableFuture<R> {
    public final ConditionVariable startedCondition = new ConditionVariable();
    public final ConditionVariable doneCondition = new ConditionVariable();
    public final Object lock = new Object();
    /**
     * Set only by cancel; once set, get throws CancellationException even if compute went on to
     * finish.
     */
    public boolean cancelled;
    @Nullable
    public Exception failure;
    @Nullable
    public R result;
    @Nullable
    public Thread runner;

    @NonNullByDefault2
    public abstract R compute() throws E;

    public void onCancel() {
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this.lock) {
            if (this.cancelled || this.doneCondition.isOpen()) {
                return false;
            }
            this.cancelled = true;
            // onCancel runs while the lock is held, so it must not wait on this task.
            onCancel();
            Thread thread = this.runner;
            // A running task opens doneCondition itself when compute returns. A task not yet
            // started has both conditions opened here, so waiters wake at once and a later run
            // returns without computing.
            if (thread != null) {
                if (mayInterruptIfRunning) {
                    thread.interrupt();
                }
            } else {
                this.startedCondition.open();
                this.doneCondition.open();
            }
            return true;
        }
    }

    @Override
    @NonNullByDefault2
    public final R get() throws ExecutionException, InterruptedException {
        this.doneCondition.block();
        return getResultOrThrow();
    }

    @Override
    @NonNullByDefault2
    public final R get(long timeout, TimeUnit timeUnit) throws ExecutionException, InterruptedException, TimeoutException {
        // The timeout is converted to whole milliseconds, so 1500 microseconds waits 1 ms.
        if (this.doneCondition.block(TimeUnit.MILLISECONDS.convert(timeout, timeUnit))) {
            return getResultOrThrow();
        }
        throw new TimeoutException();
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final boolean isDone() {
        return this.doneCondition.isOpen();
    }

    @Override
    public final void run() {
        synchronized (this.lock) {
            if (this.cancelled) {
                return;
            }
            // Recorded under the lock, so a concurrent cancel either stops this run at the flag
            // check or finds this thread to interrupt.
            this.runner = Thread.currentThread();
        }
        this.startedCondition.open();
        try {
            this.result = compute();
        } catch (Exception e) {
            this.failure = e;
        } finally {
            synchronized (this.lock) {
                // doneCondition opens and runner clears together under the lock.
                // Thread.interrupted clears any interrupt cancel sent, so it does not carry over
                // into the thread's next work.
                this.doneCondition.open();
                this.runner = null;
                Thread.interrupted();
            }
        }
    }

    @NonNullByDefault2
    public final R getResultOrThrow() throws ExecutionException {
        // Cancellation is checked first, then failure; a null result is returned as is.
        if (this.cancelled) {
            throw new CancellationException();
        } else if (this.failure != null) {
            throw new ExecutionException(this.failure);
        } else {
            return this.result;
        }
    }

    public final void openDone() {
        this.doneCondition.close();
    }

    public final void openStarted() {
        this.startedCondition.close();
    }
}
