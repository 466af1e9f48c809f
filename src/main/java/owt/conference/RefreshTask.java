/*
 * Runs one refresh of a type on the executor, with a RefreshCallback that ends the run and may
 * queue the next one.
 */
package owt.conference;

public class RefreshTask implements Runnable {
    public RefreshTask(ScheduleRefreshTask scheduleRefreshTask) {
        this.scheduleTask = scheduleRefreshTask;
    }

    public final ScheduleRefreshTask scheduleTask;

    @Override
    public void run() {
        scheduleTask.protector.refreshConferenceInfo(scheduleTask.state, new RefreshCallback(this));
    }
}
