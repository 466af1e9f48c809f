package unnamed;

import java.util.concurrent.Executor;

public class ReleasingExecutor implements lba {
    public final Executor executor;
    public final m42 releaser;

    public ReleasingExecutor(Executor executor, m42 releaser) {
        this.executor = executor;
        this.releaser = releaser;
    }

    @Override
    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public void release() {
        // Passes the wrapped executor, not this wrapper; every call invokes releaser again.
        this.releaser.accept(this.executor);
    }
}
