package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implementations must return non-null executors. Only the pool variant takes a maximum size,
 * keep-alive and queue; the scheduled one is sized by core threads alone.
 */
public interface ExecutorFactory {
	@NonNull
	ExecutorService createDefaultExecutor();

	@NonNull
	ScheduledExecutorService createScheduledExecutor(int corePoolSize, ThreadFactoryProvider threadFactoryProvider, RejectedExecutionHandler rejectionHandler);

	@NonNull
	ExecutorService createThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveSeconds, @NonNull TimeUnit timeUnit, @NonNull BlockingQueue<Runnable> workQueue, @NonNull ThreadFactoryProvider threadFactoryProvider, @NonNull RejectedExecutionHandler rejectionHandler);
}
