package owt.base.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One named work thread of the OWT client (OwtThreadExecutor.getWorkExecutor). execute runs the
 * task at once when called on this thread, else queues it; post always queues it behind the
 * tasks already waiting.
 */
public class WorkExecutor implements Executor {

    private final String name;
    private final ExecutorService executor;
    private volatile Thread thread;

    public WorkExecutor(String name) {
        this.name = name;
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread t = new Thread(runnable, WorkExecutor.this.name);
            thread = t;
            return t;
        });
    }

    public String getName() {
        return name;
    }

    /** True when called on this executor's thread. */
    public boolean isCurrentThread() {
        return Thread.currentThread() == thread;
    }

    @Override
    public void execute(Runnable task) {
        if (isCurrentThread()) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void shutdown() {
        executor.shutdown();
    }
}
