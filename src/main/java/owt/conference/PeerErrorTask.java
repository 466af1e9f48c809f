/*
 * Turns a non-ok peer response into an OwtError with code 5004 and sends it to one of four client
 * failure handlers. The handler is chosen by the callback's direction and by whether that
 * direction's channel is in an ICE restart.
 */
package owt.conference;

import owt.base.OwtError;

public class PeerErrorTask implements Runnable{
    public final PeerResponseCallback callback;
    public final Object[] args;

    public PeerErrorTask(PeerResponseCallback callback, Object[] args) {
        this.callback = callback;
        this.args = args;
    }

    @Override
    public void run() {
        // The message text comes from the second ack argument; the first is the non-ok status that
        // led here.
        final OwtError err = new OwtError(5004, args[1].toString());
        if (callback.isUplink) {
            // A null channel counts as not restarting, so the plain failure handler runs for it.
            if (callback.client.uplinkChannel != null && callback.client.uplinkChannel.isIceRestarting()) {
                callback.client.onUplinkIceRestartFailure(err);
            } else {
                callback.client.onUplinkFailure(err);
            }
        } else {
            if (callback.client.downlinkChannel != null && callback.client.downlinkChannel.isIceRestarting()) {
                callback.client.onDownlinkIceRestartFailure(err);
            } else {
                callback.client.onDownlinkFailure(err);
            }
        }
    }
}
