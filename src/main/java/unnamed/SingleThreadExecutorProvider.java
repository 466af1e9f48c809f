/*
 * Returns a new one-thread scheduled executor on each call. Wrapping it as unconfigurable stops
 * callers from casting it back to resize the pool.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * 提供单线程、不可重新配置的定时任务执行器。
 */
public final class SingleThreadExecutorProvider implements ExecutorFactory.ExecutorProvider {

    public SingleThreadExecutorProvider() {}

    @Override
    public final ScheduledExecutorService newExecutor() {
        return java.util.concurrent.Executors.unconfigurableScheduledExecutorService(java.util.concurrent.Executors.newScheduledThreadPool(1));
    }

    public SingleThreadExecutorProvider(int i) {}
}
