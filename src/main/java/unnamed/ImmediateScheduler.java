/*
 * RxJava scheduler that runs each task at once on the calling thread, inside the schedule call,
 * and then returns the shared DISPOSABLE. Every createWorker call returns the same WORKER. Any
 * request with a delay or a period throws UnsupportedOperationException instead of running the
 * task.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public final class ImmediateScheduler extends Scheduler {

    public static final Scheduler INSTANCE = new ImmediateScheduler();

    public static final Worker WORKER = new ImmediateWorker();
    // Handle returned for every task; disposed once when the class loads.
    public static final Disposable DISPOSABLE = io.reactivex.disposables.Disposables.f(Functions.b);

    static {
        DISPOSABLE.dispose();
    }

    @Override
    public Worker createWorker() {
        return WORKER;
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable) {
        // The task runs before this method returns, so an exception thrown by the task reaches the
        // caller directly.
        runnable.run();
        return DISPOSABLE;
    }

    @Override
    public Disposable scheduleDirect(
            Runnable runnable,
            long delay,
            TimeUnit unit
    ) {
        throw new UnsupportedOperationException("This scheduler doesn't support delayed execution");
    }

    @Override
    public Disposable schedulePeriodicallyDirect(
            Runnable runnable,
            long initialDelay,
            long period,
            TimeUnit unit
    ) {
        throw new UnsupportedOperationException("This scheduler doesn't support periodic execution");
    }

    public static final class ImmediateWorker extends Worker {

        @Override
        public Disposable schedule(Runnable runnable) {
            runnable.run();
            return DISPOSABLE;
        }

        @Override
        public Disposable schedule(
                Runnable runnable,
                long timeout,
                TimeUnit unit
        ) {
            // Throws even when the delay is zero.
            throw new UnsupportedOperationException("This scheduler doesn't support delayed execution");
        }

        @Override
        public Disposable schedulePeriodically(
                Runnable runnable,
                long initialDelay,
                long period,
                TimeUnit unit
        ) {
            throw new UnsupportedOperationException("This scheduler doesn't support periodic execution");
        }

        /**
         * Disposing the shared worker changes nothing: isDisposed stays false and later tasks
         * still run, so one user cannot stop the worker for the others.
         */
        @Override
        public void dispose() {
            // Nothing
        }

        @Override
        public boolean isDisposed() {
            return false;
        }
    }
}
