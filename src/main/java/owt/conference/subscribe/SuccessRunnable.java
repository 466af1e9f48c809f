/*
 * Handles a task's success on the executor: a task still listed as running is removed and the
 * freed slot starts the next task, otherwise nothing happens.
 */
package owt.conference.subscribe;

public class SuccessRunnable implements Runnable {
    public final SchedulerListener schedulerListener;

    public SuccessRunnable(SchedulerListener schedulerListener) {
        this.schedulerListener = schedulerListener;
    }

    @Override
    public void run() {
        if (schedulerListener.scheduler.runningTasks.contains(schedulerListener.task)) {
            schedulerListener.scheduler.runningTasks.remove(schedulerListener.task);
            schedulerListener.scheduler.startNextTask();
        }
    }
}
