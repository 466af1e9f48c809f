/*
 * Wraps a Future in a Runnable that cancels the future when run.
 */
package unnamed;

import java.util.concurrent.Future;

public final class FutureCanceller implements Runnable {
    public final Future<?> future;

    public FutureCanceller(Future<?> future) {
        this.future = future;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Passing false lets a task that is already running finish, instead of interrupting its
        // thread.
        this.future.cancel(false);
    }
}
