/*
 * Turns any error reported by the signaling channel into a conference-level error McsEvent with
 * the consistency-protect code and hands it to the client; the exception itself is neither
 * inspected nor forwarded.
 */
package owt.conference;

import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

public class ConferenceClientErrorListener implements SignalingChannel.ErrorCallback {
    public final ConferenceClient client;

    public ConferenceClientErrorListener(ConferenceClient client) {
        this.client = client;
    }

    @Override
    public void onError(Throwable exception) {
        McsEvent event = new McsEvent("conference", McsEvent.McsEventLevel.kMcsEventError.getCode(),
                McsCode.kMcsConsistencyProtectException.getCode(),
                McsCode.kMcsConsistencyProtectException.getMsg(), "");
        client.onMcsEvent(event);
    }
}
