/*
 * Shares one cached thread pool across the process; execute and getExecutor both reach the same
 * EXECUTOR, so tasks run on idle reused threads or on newly created ones.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    public static void execute(Runnable command) {
        EXECUTOR.execute(command);
    }
}
