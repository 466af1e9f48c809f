/*
 * Adapts a Callable to a Runnable. A single run calls it once and hands either its value or its
 * failure to the CompletableTask.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {

    public final CompletableTask callback;
    public final Callable callable;

    public CallableRunnable(CompletableTask task, Callable runnable) {
        callback = task;
        callable = runnable;
    }

    @Override
    public final void run() {
        try {
            callback.setResult(callable.call());
        } catch (Exception e) {
            callback.setException(e);
        } catch (Throwable throwable) {
            callback.setException(new RuntimeException(throwable));
        }
    }
}
