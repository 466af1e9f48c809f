/*
 * Second step of a failover, run on the client's handler: it logs the connection id and asks the
 * client to restart ICE for that connection.
 */
package owt.conference;

import owt.base.log.OwtLog;

public class FailoverContinueTask implements Runnable{
    public final FailoverTask task;

    public FailoverContinueTask(FailoverTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        OwtLog.i("ConferenceClientOnePC", "failover continue: triggerOnFailoverReoffer connection =  " + task.connectionId + ".");
        task.client.iceRestartForConnection(task.connectionId);
    }
}
