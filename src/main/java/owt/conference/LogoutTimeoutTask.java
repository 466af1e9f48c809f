/*
 * Force-closes the client on its work executor with a logout-timeout reason, but only if this task
 * flips the shared timedOut flag from false to true; whoever sets the flag first wins.
 */
package owt.conference;

import java.util.concurrent.atomic.AtomicBoolean;

public class LogoutTimeoutTask implements Runnable {
    public final ConferenceClient client;
    public final AtomicBoolean timedOut;

    public LogoutTimeoutTask(ConferenceClient client, AtomicBoolean timedOut) {
        this.client = client;
        this.timedOut = timedOut;
    }

    @Override
    public void run() {
        client.workExecutor.execute(() -> {
            if (timedOut.compareAndSet(false, true)) {
                client.closeInternal("logout timeout");
            }
        });
    }
}
