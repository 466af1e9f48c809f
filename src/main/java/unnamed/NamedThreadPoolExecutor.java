package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IM SDK's built-in pool (WKManager creates it with no name and 6 threads): a fixed number of daemon
 * threads named "<name>-<n>" ("wukong-<n>" without a name) over an unbounded queue; idle threads time out.
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor implements WKExecutor {
    public static final String DEFAULT_NAME = "wukong";

    public NamedThreadPoolExecutor(String name, int threads) {
        super(threads, threads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(name == null || name.isEmpty() ? DEFAULT_NAME : name));
        allowCoreThreadTimeOut(true);
    }

    static final class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
