/*
 * Callable that, when called, passes its stored request and FutureTask to owner.runTask, then
 * always returns null, so the call yields no value of its own.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class FutureRunner implements Callable {
    public final DeviceMonitor owner;
    public final CommandQueue request;
    public final FutureTask task;

    public FutureRunner(DeviceMonitor owner, CommandQueue request, FutureTask task) {
        this.owner = owner;
        this.request = request;
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        this.owner.runTask(this.request, this.task);
        return null;
    }
}
