/*
 * Shared, lazily created hub for background work with three pools: a fixed-size pool for one-off
 * tasks, a single-thread pool driven through SerialPipeline for tasks that must run in order, and
 * a scheduled pool for delayed and repeating work, alongside a TransactionExecutor for
 * transactions. Named tasks are passed with their name through a_2.f.k before they reach a pool.
 * beginRegionChange and endRegionChange bracket a region change: between them the changingRegion
 * flag turns transaction calls away, the serial pipeline is paused, and tasks still waiting in the
 * other two pools are discarded.
 */
package unnamed;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.task.Log;
import com.alipay.mobile.common.task.pipeline.a_2;
import com.alipay.mobile.common.task.transaction.Transaction;
import com.alipay.mobile.common.task.transaction.TransactionExecutor;
import com.alipay.mobile.framework.pipeline.ChangingRegionChecker;
import com.alipay.mobile.framework.pipeline.PausableScheduledThreadPool;
import com.alipay.mobile.framework.pipeline.PausableThreadPoolExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公共异步任务管理器。
 */
public class AsyncTaskExecutor2 {

    public static final String TAG = "Common_AsyncTaskExecutor";
    /**
     * One factory instance is shared by normalExecutor and scheduledExecutor, so its priority and
     * its thread-name counter apply across both pools.
     */
    public static final ThreadFactory THREAD_FACTORY = new NormalThreadFactory();
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 8 processors give 13 threads, used as the size of both the normal and the
     * scheduled pool.
     */
    public static final int MAX_POOL_SIZE = (CPU_COUNT + 5);

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AsyncTaskExecutor2 instance;

    public final TransactionExecutor transactionExecutor = new TransactionExecutor();

    public ThreadPoolExecutor normalExecutor;

    public ScheduledThreadPoolExecutor scheduledExecutor;

    public SerialPipeline serialPipeline;
    /**
     * Volatile so that a write in beginRegionChange or endRegionChange is seen at once by
     * submitTransaction and cancelTransactions on other threads.
     */
    public volatile boolean changingRegion;

    public static class NormalThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCounter;
        public int priority;

        public NormalThreadFactory() {
            this.threadCounter = new AtomicInteger(0);
            // Starts at 1, Thread.MIN_PRIORITY, until setThreadPriority changes it; only threads
            // created after a change take the new value.
            this.priority = 1;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 0 and is incremented before use, so the first thread is named
            // NORMAL_ASYNC_1.
            int incrementAndGet = this.threadCounter.incrementAndGet();
            String str = "NORMAL_ASYNC_" + incrementAndGet;
            Log.i(AsyncTaskExecutor2.TAG, "ThreadFactory.newThread(" + str + ")");
            Thread thread = new Thread(runnable, str);
            thread.setPriority(this.priority);
            return thread;
        }
    }

    public AsyncTaskExecutor2() {
        try {
            // Core size equals max size and the queue is unbounded, so the pool never grows past
            // MAX_POOL_SIZE and extra tasks wait in the queue; allowCoreThreadTimeOut lets even
            // core threads exit after 3 idle seconds.
            this.normalExecutor = new PausableThreadPoolExecutor(MAX_POOL_SIZE, MAX_POOL_SIZE, 3, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY);
            this.normalExecutor.allowCoreThreadTimeOut(true);
            ThreadPoolExecutor threadPoolExecutor = new PausableThreadPoolExecutor(1, 1, 20, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "SERIAL_EXECUTOR");
                    thread.setPriority(1);
                    return thread;
                }
            });
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            // A single worker thread with a 20-second idle timeout backs the pipeline.
            this.serialPipeline = new SerialPipeline(threadPoolExecutor, 0);
            this.scheduledExecutor = new PausableScheduledThreadPool(MAX_POOL_SIZE, THREAD_FACTORY);
            // The keep-alive is set before allowCoreThreadTimeOut because that call throws
            // IllegalArgumentException when the keep-alive is zero; 10 ms means idle scheduler
            // threads exit almost at once.
            this.scheduledExecutor.setKeepAliveTime(10, TimeUnit.MILLISECONDS);
            this.scheduledExecutor.allowCoreThreadTimeOut(true);
            // CallerRunsPolicy runs a rejected task on the submitting thread, except once the pool
            // is shut down, when the task is dropped.
            this.scheduledExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
            this.normalExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
            LoggerFactory.getTraceLogger().info(TAG, "init common AsyncTaskExecutor success");
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "init common AsyncTaskExecutor got exception", th);
        }
    }

    public static AsyncTaskExecutor2 getInstance() {
        if (instance == null) {
            synchronized (AsyncTaskExecutor2.class) {
                if (instance == null) {
                    instance = new AsyncTaskExecutor2();
                }
            }
        }
        return instance;
    }

    public String submitTransaction(Transaction transaction) {
        // While a region change is under way, nothing is passed to the transaction executor and
        // null is returned in place of its result.
        if (this.changingRegion) {
            return null;
        }
        return this.transactionExecutor.b(transaction);
    }

    public List<ChangingRegionChecker> beginRegionChange() {
        this.changingRegion = true;
        LoggerFactory.getTraceLogger().info(TAG, "changing region");
        this.transactionExecutor.c();
        this.serialPipeline.pause();
        // Only tasks still waiting in the queues are removed; tasks already running carry on, and
        // endRegionChange does not put the removed ones back.
        this.normalExecutor.getQueue().clear();
        this.scheduledExecutor.getQueue().clear();
        return new ArrayList(2);
    }

    @Deprecated
    public void execute(Runnable runnable) {
        executeNamed(runnable, "");
    }

    public void executeNamed(Runnable runnable, String threadName) {
        Log.g(TAG, "AsyncTaskExecutor.execute(Runnable, threadName=" + threadName + ")");
        Executor executor = getNormalExecutor();
        executor.execute(a_2.f.k(runnable, threadName));
    }

    @Deprecated
    public void executeSerially(Runnable runnable) {
        executeSerialNamed(runnable, "");
    }

    public void executeSerialNamed(Runnable runnable, String threadName) {
        Log.g(TAG, "AsyncTaskExecutor.executeSerially(Runnable, threadName=" + threadName + ")");
        SerialPipeline pipeline = this.serialPipeline;
        pipeline.enqueue(a_2.f.k(runnable, threadName));
    }

    public final Executor getNormalExecutor() {
        return this.normalExecutor;
    }

    public final ScheduledThreadPoolExecutor getScheduledExecutor() {
        return this.scheduledExecutor;
    }

    public void endRegionChange() {
        this.changingRegion = false;
        this.transactionExecutor.d();
        this.serialPipeline.resume();
        LoggerFactory.getTraceLogger().info(TAG, "region change finished");
    }

    public void cancelTransactions(String str) {
        // Cancellation requests made during a region change are ignored, not deferred until it
        // ends.
        if (!this.changingRegion) {
            this.transactionExecutor.e(str);
        }
    }

    @Deprecated
    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        return scheduleNamed(runnable, "", delay, timeUnit);
    }

    public ScheduledFuture<?> scheduleNamed(Runnable runnable, String threadName, long delay, TimeUnit timeUnit) {
        Log.g(TAG, "AsyncTaskExecutor.schedule(Runnable, threadName=" + threadName + ")");
        ScheduledThreadPoolExecutor executor = getScheduledExecutor();
        return executor.schedule(a_2.f.k(runnable, threadName), delay, timeUnit);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        Log.g(TAG, "AsyncTaskExecutor.scheduleAtFixedRate(Runnable)");
        // Unlike schedule, both periodic methods hand the runnable to the pool as is, without
        // a_2.f.k and without a thread name.
        return getScheduledExecutor().scheduleAtFixedRate(runnable, initialDelay, period, timeUnit);
    }

    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        return getScheduledExecutor().scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
    }

    public void setThreadPriority(int priority) {
        // Thread.setPriority accepts only 1 to 10, so values outside that range are ignored here
        // rather than failing later inside newThread.
        if (priority > 0 && priority <= 10) {
            Executor executor = this.normalExecutor;
            if (executor != null) {
                ThreadFactory threadFactory = ((ThreadPoolExecutor) executor).getThreadFactory();
                if (threadFactory instanceof NormalThreadFactory) {
                    ((NormalThreadFactory) threadFactory).setPriority(priority);
                }
            }
        }
    }

    public void shutdown() {
        this.transactionExecutor.f();
        // The serial queue is cleared, while the two pools get a graceful shutdown: new
        // submissions are refused, and tasks already queued in the normal pool still run.
        this.serialPipeline.clearQueue();
        this.normalExecutor.shutdown();
        this.scheduledExecutor.shutdown();
    }
}
