/*
 * Runs on the scheduler's executor after a task reports a result. A task still listed as running
 * is removed, kept for retry if requested, and frees a slot for the next task; a task already
 * cleared is ignored.
 */
package owt.conference.subscribe;

public class ResultRunnable implements Runnable {
    public final SchedulerListener schedulerListener;
    public final boolean isImmediateRetry;

    public ResultRunnable(SchedulerListener schedulerListener, boolean isImmediateRetry) {
        this.schedulerListener = schedulerListener;
        this.isImmediateRetry = isImmediateRetry;
    }

    @Override
    public void run() {
        if (schedulerListener.scheduler.runningTasks.contains(schedulerListener.task)) {
            schedulerListener.scheduler.runningTasks.remove(schedulerListener.task);
            if (isImmediateRetry) {
                schedulerListener.scheduler.retainTask(schedulerListener.task);
            }
            schedulerListener.scheduler.startNextTask();
        }
    }
}
