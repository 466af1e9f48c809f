/*
 * Lazily creates one shared executor whose threads come from threadFactory.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 创建一个将任务在一个非daemon thread上执行的threadpool
 */
public final class SafeExecutorHolder {


    public ExecutorService executor;

    public final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread th = new Thread(r, "safe_thread");
            th.setDaemon(false);
            return th;
        }
    };

    /**
     * Synchronized so concurrent first calls create only one executor.
     */
    synchronized public ExecutorService getExecutor() {
        if (executor == null) {
            // With a core size of 0, an unbounded maximum and a SynchronousQueue, each task runs
            // on an idle thread or a new one. Idle threads exit after 1 second.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    1L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    threadFactory);
        }
        return executor;
    }


}
