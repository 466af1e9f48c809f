/*
 * Runs on the work executor and calls the client's collate with the forceCollate value held by the
 * scheduling task.
 */
package owt.conference;

public class ReofferTask implements Runnable{
    public final ReofferScheduleTask scheduleTask;

    public ReofferTask(ReofferScheduleTask scheduleTask) {
        this.scheduleTask = scheduleTask;
    }

    @Override
    public void run() {
        scheduleTask.client.collate(scheduleTask.forceCollate);
    }
}
