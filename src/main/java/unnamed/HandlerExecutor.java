package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each task on the given handler's thread (TixelSessionClient's vision thread).
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
