/*
 * Executor that drops each command unrun; the int constructor ignores its argument.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class NoOpExecutor implements Executor {
    public NoOpExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
    }

    public NoOpExecutor(int i) {
    }
}
