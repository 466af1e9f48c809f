package unnamed;

import android.annotation.Nullable;
import com.google.common.util.concurrent.ExecutionList;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@InternalMarker
@ClassMarkerC
@NonNullByDefault
public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {
    // The execution list to hold our listeners.
    public final ExecutionList listeners = new ExecutionList();

    /**
     * Creates a {@code ListenableFutureTask} that will upon running, execute the
     * given {@code Runnable}, and arrange that {@code get} will return the
     * given result on successful completion.
     *
     * @param runnable the runnable task
     * @param result   the result to return on successful completion
     */
    public static <V> ListenableFutureTask<V> createWithResult(Runnable runnable, @Nullable V result) {
        // On success, get() returns result instead of a computed value.
        return new ListenableFutureTask<V>(runnable, result);
    }

    public static <V> ListenableFutureTask<V> create(Callable<V> callable) {
        return new ListenableFutureTask<V>(callable);
    }

    public ListenableFutureTask(Callable<V> callable) {
        super(callable);
    }

    public ListenableFutureTask(Runnable runnable, @Nullable V result) {
        super(runnable, result);
    }

    @Override
    public void done() {
        // FutureTask calls done() once on success, failure or cancellation. The listeners then
        // each run on their own executor.
        listeners.execute();
    }

    @Override
    @Nullable
    @BuilderMethod
    public V get(long timeout, TimeUnit unit) throws TimeoutException, InterruptedException, ExecutionException {
        // timeouts longer than 2147483647999999999 ns are clamped to that value
        long nanos = unit.toNanos(timeout);
        // Within the limit, the caller's original unit is passed through unchanged. toNanos
        // saturates at Long.MAX_VALUE, so huge timeouts also land in the clamped branch.
        if (nanos <= 2_147_483648L * 1_000_000_000L - 1) {
            return super.get(timeout, unit);
        } else {
            return super.get(Math.min(nanos, 2_147_483648L * 1_000_000_000L - 1), TimeUnit.NANOSECONDS);
        }
    }

    @Override
    public void addListener(Runnable listener, Executor exec) {
        // A listener added after completion runs immediately on exec.
        listeners.add(listener, exec);
    }
}
