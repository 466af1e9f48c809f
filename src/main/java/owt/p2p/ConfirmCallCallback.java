/*
 * Signaling callback for the caller's confirmCall. On success it completes the channel's stored
 * confirmCall callback, then moves the channel to Connected on its executor. On failure it only
 * logs the code and message.
 */
package owt.p2p;

import org.webrtc.mozi.Logging;
import org.webrtc.mozi.p2p.Callback;

public class ConfirmCallCallback implements Callback {
    public final P2PPeerConnectionChannel channel;

    public ConfirmCallCallback(P2PPeerConnectionChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        Logging.w(P2PPeerConnectionChannel.TAG, "confirmCall failed " + code + ", " + errorMessage);
    }

    @Override
    public void onSuccess() {
        P2PPeerConnectionChannel.successConfirmCallOf(channel);
        P2PPeerConnectionChannel.getExecutorOf(channel).execute(()->{
            P2PPeerConnectionChannel.switchStateOf(channel, P2PPeerConnectionChannel.SessionState.Connected);
        });
    }
}
