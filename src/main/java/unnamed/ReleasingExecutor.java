/*
 * Runs each task on the wrapped executor as is and, on release, passes that same executor to the
 * releaser; each release call invokes the releaser once more.
 */
package unnamed;

import androidx.media3.common.util.Consumer;

import java.util.concurrent.Executor;

public class ReleasingExecutor implements ReleasableExecutor {
    public final Executor executor;
    public final Consumer releaser;

    public ReleasingExecutor(Executor executor, Consumer releaser) {
        this.executor = executor;
        this.releaser = releaser;
    }

    @Override
    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public void release() {
        this.releaser.accept(this.executor);
    }
}
