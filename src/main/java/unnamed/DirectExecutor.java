/*
 * Executor that runs each command synchronously on the calling thread, before execute returns.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public DirectExecutor() {
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        // Any exception thrown by the command propagates straight to the caller of execute.
        command.run();
    }

    public DirectExecutor(int unused) {
    }
}
