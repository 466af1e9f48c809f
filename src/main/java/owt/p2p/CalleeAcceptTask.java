/*
 * Runs on the P2PClient executor when a callee's answer SDP arrives. It picks the channel for that
 * callee, tells the listener the accept has started, and hands the answer to confirmCall, whose
 * result reaches CalleeAcceptCallback.
 */
package owt.p2p;

import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.p2p.Peer;

import owt.base.log.OwtLog;

public class CalleeAcceptTask implements Runnable {
    public final P2PClient client;
    public final String callId;
    public final Peer peer;
    public final String sdp;

    public CalleeAcceptTask(P2PClient client, String callId, Peer peer, String sdp) {
        this.client = client;
        this.callId = callId;
        this.peer = peer;
        this.sdp = sdp;
    }

    @Override
    public void run() {
        P2PPeerConnectionChannel targetPcc;
        // During MultiInvite the channel is found by callId and the callee's did, falling back to
        // the shared channel; otherwise the single current channel is used.
        if (client.multiInviteActive) {
            targetPcc = client.findChannelForPeer(callId, peer);
        } else {
            targetPcc = client.currentChannel;
        }

        if (client.multiInviteActive) {
            // Only the first answering device triggers onCalleeAcceptStarted.
            if (!client.calleeAnswered) {
                client.calleeAnswered = true;
                client.listener.onCalleeAcceptStarted(callId, peer);
            }
        } else {
            client.listener.onCalleeAcceptStarted(callId, peer);
        }
        SessionDescription answer =
                new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm("answer"), sdp);

        // The listener has already been notified at this point, even when no channel matches.
        if (targetPcc == null) {
            OwtLog.e(P2PClient.LOG_TAG,
                    "onCalleeAccept: targetPcc not found, callId=" + callId
                            + ", did=" + (peer != null ? peer.did : ""));
            return;
        }
        targetPcc.confirmCall(answer, client.createCallbackWrapper(new CalleeAcceptCallback(this)));
    }
}
