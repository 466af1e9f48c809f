/*
 * An Executor that can also be released; from wraps any executor with a Consumer that receives it
 * on release.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.util.Consumer;

import java.util.concurrent.Executor;

@Keep
public interface ReleasableExecutor extends Executor {
    void release();

    static <T extends Executor> ReleasableExecutor from(T executor, Consumer<T> releaser) {
        return new ReleasingExecutor(executor, releaser);
    }
}
