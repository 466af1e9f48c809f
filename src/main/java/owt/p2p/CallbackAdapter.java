/*
 * Forwards success and failure to the wrapped Callback through CallbackUtils, and only stores the
 * client reference. P2PClient.createCallbackWrapper creates one around each callback it hands to
 * signaling or to a channel.
 */
package owt.p2p;

import org.webrtc.mozi.p2p.Callback;

import owt.p2p.utils.CallbackUtils;

public class CallbackAdapter implements Callback {
    public final Callback callback;
    public final P2PClient client;

    public CallbackAdapter(P2PClient client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        CallbackUtils.notifySuccess(callback);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        CallbackUtils.notifyFailure(callback, errorCode, errorMessage);
    }
}
