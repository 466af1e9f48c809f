/*
 * First step of a failover: when run, it hands the work to the client's handler as a
 * FailoverContinueTask, which then restarts ICE for connectionId.
 */
package owt.conference;

public class FailoverTask implements Runnable{

    public final ConferenceClientOnePC client;
    public final String connectionId;

    public FailoverTask(ConferenceClientOnePC client, String connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override
    public void run() {
        client.runOnHandler(new FailoverContinueTask(this));
    }
}
