/*
 * A task that, when run, registers a completion source with a ServiceConnector and then has that
 * connector run another operation. It does all of this while holding the connector's lock, so
 * registration, the count change and the run happen together.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectionTaskCallback extends AsyncTaskOperation {
    public final ServiceConnector taskDispatcher;
    public final TaskCompletionSource timeoutSource;
    public final AsyncTaskOperation convergenceTask;

    public ConnectionTaskCallback(ServiceConnector taskDispatcher, TaskCompletionSource completionSource, TaskCompletionSource timeoutSource2, AsyncTaskOperation convergenceTask) {
        this.taskDispatcher = taskDispatcher;
        timeoutSource = timeoutSource2;
        this.convergenceTask = convergenceTask;
        super(completionSource);
    }

    @Override
    public final void run() {
        synchronized (ServiceConnector.getLock(taskDispatcher)) {
            ServiceConnector.addTaskSource(taskDispatcher, timeoutSource);
            // getAndIncrement returns the prior count, so the message is logged on every run after
            // the first, while the count rises on each run.
            if (taskDispatcher.connectionCount.getAndIncrement() > 0) {
                taskDispatcher.logger.log("Already connected to the service.");
            }
            ServiceConnector.runTask(taskDispatcher, convergenceTask);
        }
    }
}
