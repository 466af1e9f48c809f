/*
 * Ties one task to its scheduler as that task's listener, and posts each callback to the
 * scheduler's executor instead of handling it on the thread that reported.
 */
package owt.conference.subscribe;

public class SchedulerListener implements Task.Listener {
    public final TaskScheduler scheduler;
    public final Task task;

    public SchedulerListener(TaskScheduler scheduler, Task task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        scheduler.executor.execute(new SuccessRunnable(this));
    }

    @Override
    public void onResult(boolean isImmediateRetry) {
        scheduler.executor.execute(new ResultRunnable(this, isImmediateRetry));
    }
}
