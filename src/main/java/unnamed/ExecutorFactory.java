package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Implementations must return non-null executors. Only the pool variant takes a maximum size,
 * keep-alive and queue; the scheduled one is sized by core threads alone.
 */
public interface ExecutorFactory {
	/**
	 * A single-thread executor whose thread carries the given name (NetworkMonitor's "network":
	 * the connectivity broadcasts are handled on it, in order).
	 */
	@NonNull
	static ExecutorService create(final String name) {
		return Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				return new Thread(runnable, name);
			}
		});
	}

	/** HttpDnsConfig's executor for its network requests. */
	@NonNull
	static ExecutorService createIoExecutor() {
		return create("httpdns-io");
	}

	/** HttpDnsConfig's executor for its service work. */
	@NonNull
	static ExecutorService createServiceExecutor() {
		return create("httpdns-service");
	}

	@NonNull
	ExecutorService createDefaultExecutor();

	@NonNull
	ScheduledExecutorService createScheduledExecutor(int corePoolSize, ThreadFactory threadFactory, RejectedExecutionHandler rejectionHandler);

	@NonNull
	ExecutorService createThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveSeconds, @NonNull TimeUnit timeUnit, @NonNull BlockingQueue<Runnable> workQueue, @NonNull ThreadFactory threadFactory, @NonNull RejectedExecutionHandler rejectionHandler);
}
