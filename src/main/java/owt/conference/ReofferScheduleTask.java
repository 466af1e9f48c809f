/*
 * When run, it moves the re-offer onto the client's workExecutor as a ReofferTask, so collate runs
 * there with the forceCollate flag captured here.
 */
package owt.conference;

public class ReofferScheduleTask implements Runnable{
    public final ConferenceClientOnePC client;
    public final boolean forceCollate;

    public ReofferScheduleTask(ConferenceClientOnePC client, boolean forceCollate) {
        this.client = client;
        this.forceCollate = forceCollate;
    }

    @Override
    public void run() {
        client.workExecutor.execute(new ReofferTask(this));
    }
}
