/*
 * Counts the outcomes of a fixed number of tasks under one lock and completes resultFuture once
 * successes, failures and cancellations add up to the total. Any failure wins over cancellation,
 * which wins over success; success sets null.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

/**
 * CompositeObserver that counts event and fulfills the result future.
 */
public final class CountingAggregateFuture<T> implements CompositeObserver<T> {
    public final Object lock;
    /**
     * Only the first failure is kept as the cause; later failures are counted but their exceptions
     * are dropped.
     */
    @GuardedBy("mLock")
    public Exception firstException;
    public final int totalCount;
    @GuardedBy("mLock")
    public int successCount;
    @GuardedBy("mLock")
    public int failureCount;
    @GuardedBy("mLock")
    public int cancelCount;
    @GuardedBy("mLock")
    public boolean cancelled;
    public final TaskResultHolder resultFuture;

    public CountingAggregateFuture(int count, TaskResultHolder resultFuture) {
        this.lock = new Object();
        this.totalCount = count;
        this.resultFuture = resultFuture;
    }

    /**
     * Completes only when the sum equals the total exactly. For example, with a total of 3, a
     * success, a failure with e1 and a cancel give the message "1 out of 3 underlying tasks
     * failed" with e1 as the cause. A total of 0 never completes, since every callback raises the
     * sum above it.
     */
    @GuardedBy("mLock")
    private final void checkCompletion() {
        if (this.successCount + this.failureCount + this.cancelCount == this.totalCount) {
            if (this.firstException != null) {
                this.resultFuture.setException(new ExecutionException(this.failureCount + " out of " + this.totalCount + " underlying tasks failed", this.firstException));
            } else if (this.cancelled) {
                this.resultFuture.setCancelled();
            } else {
                this.resultFuture.set(null);
            }
        }
    }

    @Override
    public final void onCancelled() {
        synchronized (lock) {
            this.cancelCount++;
            this.cancelled = true;
            this.checkCompletion();
        }
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        synchronized (lock) {
            this.failureCount++;
            if (this.firstException == null) {
                this.firstException = exception;
            }
            this.checkCompletion();
        }
    }

    @Override
    public final void onSuccess(T t) {
        synchronized (lock) {
            this.successCount++;
            this.checkCompletion();
        }
    }
}
