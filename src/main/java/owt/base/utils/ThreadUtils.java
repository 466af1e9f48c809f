package owt.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named threads of the OWT code, and a shared background executor.
 */
public final class ThreadUtils {

    private static final ExecutorService background =
            Executors.newCachedThreadPool(createThreadFactory("owt-background"));

    private ThreadUtils() {
    }

    /** Threads named "<name>-1", "<name>-2", ... */
    public static ThreadFactory createThreadFactory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /** Runs tasks one at a time, in order, on one named thread. */
    public static ExecutorService createSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(createThreadFactory(name));
    }

    public static void execute(Runnable runnable) {
        background.execute(runnable);
    }
}
