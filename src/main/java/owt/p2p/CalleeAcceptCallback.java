/*
 * Reports the result of confirming a callee's answer. On success it calls onCallConfirmed, and
 * during MultiInvite only once per call, guarded by calleeConfirmed. On failure it reports through
 * notifyListenerStatus with true, the failure reason and a fixed message.
 */
package owt.p2p;

import org.webrtc.mozi.p2p.Callback;

import owt.base.log.OwtLog;

public class CalleeAcceptCallback implements Callback {
    public final CalleeAcceptTask task;

    public CalleeAcceptCallback(CalleeAcceptTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        OwtLog.i(P2PClient.LOG_TAG, "confirmCall success");
        if (task.client.multiInviteActive) {
            if (!task.client.calleeConfirmed) {
                task.client.calleeConfirmed = true;
                task.client.listener.onCallConfirmed(task.callId);
            }
        } else {
            task.client.listener.onCallConfirmed(task.callId);
        }
    }

    @Override
    public void onFailure(int reason, String message) {
        task.client.notifyListenerStatus(task.callId, true, reason, "Confirm called's accept error");
    }
}
