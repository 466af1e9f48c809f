/*
 * Turns topic message outcomes into calls on a SyncStreamAck, logging each one. onEmpty and
 * onMessage report success, onText and onStatus report failure with the text, and onBinary does
 * nothing. With a null ack, every method is a no-op apart from getId.
 */
package unnamed;

import com.alibaba.android.sync.SyncStreamAck;
import com.alibaba.wukong.analytics.TraceUtils;
import com.selrovel.protocol.core.Constants;

public class SyncAckProxy implements TopicMessageHandler.Callback {

    public static final String TAG = "SyncAckProxy";

    public final SyncStreamAck syncAck;

    public SyncAckProxy(SyncStreamAck streamAck) {
        syncAck = streamAck;
    }

    @Override
    public void onText(String text) {
        // The text is treated as the failure reason and passed to the ack unchanged.
        if (syncAck != null) {
            TraceUtils.logSyncSdk(TAG, "ack fail, reason:", text);
            syncAck.onFailure(text);
        }
    }

    @Override
    public void onEmpty() {
        if (syncAck != null) {
            TraceUtils.logSyncSdk(TAG, "ack success");
            syncAck.onSuccess();
        }
    }

    @Override
    public void onBinary(int contentType, byte[] data) {

    }

    @Override
    public void onStatus(Constants.Status status, String text) {
        // Only the log line includes status; the ack receives just the text.
        if (syncAck != null) {
            TraceUtils.logSyncSdk(TAG, "ack fail, status," + status + ", reason:", text);
            syncAck.onFailure(text);
        }
    }

    @Override
    public String getId() {
        // Returns null, so this callback carries no id.
        return null;
    }

    @Override
    public void onMessage(IntPayloadDecoder message) {
        // Any decoded message counts as success; its content is only logged.
        if (syncAck != null) {
            TraceUtils.logSyncSdk(TAG, "ack success:", message);
            syncAck.onSuccess();
        }
    }

}
