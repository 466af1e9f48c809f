/*
 * Handles the server's ack for a peer signalling message on one direction. An ok ack carrying a
 * JSON message passes its SDP answer to whichever channel owns the connectionId. Any other first
 * argument queues a PeerErrorTask on the client handler, where it is reported as a failure.
 */
package owt.conference;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.CheckCondition;

import unnamed.AckCallback;

public class PeerResponseCallback implements AckCallback {
    public final ConferenceClientOnePC client;
    public final boolean isUplink;

    public PeerResponseCallback(ConferenceClientOnePC client, boolean isUplink) {
        this.client = client;
        this.isUplink = isUplink;
    }

    @Override
    public void call(final Object... args) {
        // Acks with fewer than two arguments are dropped with no answer applied and no error
        // reported.
        if (args == null || args.length < 2) {
            return;
        }
        if (((String) args[0]).equals("ok")) {
            JSONObject message = (JSONObject) args[1];
            // An ok ack whose message is null is ignored.
            if (message != null) {
                try {
                    String connectionId = message.getString("connectionId");
                    String sdp = message.getString("sdpAnswer");
                    // The answer is routed by matching connectionId against each channel's key,
                    // not by isUplink. An id that matches neither channel is ignored.
                    if (this.client.uplinkChannel != null && connectionId.equals(this.client.uplinkChannel.key)) {
                        this.client.uplinkChannel.processFailoverAnswer(connectionId, sdp);
                    } else if (this.client.downlinkChannel != null && connectionId.equals(this.client.downlinkChannel.key)) {
                        this.client.downlinkChannel.processFailoverAnswer(connectionId, sdp);
                    }
                } catch (JSONException e) {
                    CheckCondition.DCHECK(e);
                }
            }
        } else {
            client.runOnHandler(new PeerErrorTask(this, args));
        }
    }
}
