package unnamed;

import java.util.concurrent.Executor;

@Keep3
public interface lba extends Executor {
    void release();

    /**
     * Wraps executor; calling release() hands the wrapped executor to releaser.
     */
    static <T extends Executor> lba Y0(T executor, m42<T> releaser) {
        return new ReleasingExecutor(executor, releaser);
    }
}
