/*
 * Shared executor for request work: a fixed pool of three threads fed by an unbounded
 * LinkedBlockingQueue and reached through the SingletonHolder instance, which is built when the
 * holder class is first used. execute reads the queue length before submitting, traces it unless
 * the Doraemon running mode is 4, and reports any nonzero length as a count statistic before
 * handing the task to the pool. Because the queue is unbounded, tasks beyond the three running
 * ones wait rather than being rejected.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestExecutors {
    public static final String QUEUE_SIZE = "queueSize";
    /**
     * Shared with the pool, and execute reads its size for tracing and statistics.
     */
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public final ExecutorService executor;

    public RequestExecutors() {
        // Core and maximum size are both 3 and the queue never fills, so the pool never grows past
        // three threads.
        executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, this.taskQueue,
                new ThreadFactory() {
                    private final AtomicInteger counter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        String name = SequenceAppender.appendAndIncrement(counter, new StringBuilder("requestExecutor# "));
                        Thread thread = new Thread(r, name);
                        // NORM_PRIORITY + 5 equals 10, which is Thread.MAX_PRIORITY, the highest
                        // priority Java allows.
                        thread.setPriority(Thread.NORM_PRIORITY + 5);

                        return thread;
                    }
                });
    }

    public static class SingletonHolder {
        public static final RequestExecutors INSTANCE = new RequestExecutors();

        public static RequestExecutors getInstance() {
            return INSTANCE;
        }
    }

    public static RequestExecutors getInstance() {
        return SingletonHolder.getInstance();
    }

    public void execute(final Runnable runnable) {
        // The size is sampled before this task is queued, so it counts only tasks already waiting,
        // and concurrent submitters can change it at once.
        int actualSize = this.taskQueue.size();
        if (4 != Doraemon.getRunningMode()) {
            TraceUtils.trace("rpc", "rpc", "[RequestExecutors] execute, queueSize = " + actualSize);
        }

        if (actualSize > 0) {
            DoraemonTools.getStatistics().commitCountEvent("rpc", QUEUE_SIZE, actualSize);
        }
        this.executor.execute(runnable);
    }
}
