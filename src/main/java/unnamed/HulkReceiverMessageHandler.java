/*
 * Receives push batches on the "hulk" topic, unpacks each PushDataModel and forwards its bytes to
 * a SyncPushListener together with an acknowledgement callback. Items whose dt is set and is not
 * the plain marker are first deserialized into a SyncPushModel by the strategy registered for that
 * dt, then re-serialized before forwarding. The last path segment of each item's topic becomes the
 * topic passed on, and one shared header map marking the push as hulk goes with every call. Empty
 * or missing batches are answered through AckUtils.notifyMessage; per-item failures are either
 * reported the same way or rethrown, depending on the sync running mode.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.sync.SyncPushListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.hulk.idl.HulkPushModel;
import com.alibaba.wukong.hulk.idl.PushDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.util.SyncPushUtils;
import com.alibaba.wukong.syncv2.util.SyncUtils;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.alibaba.wukong.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class HulkReceiverMessageHandler extends TopicMessageHandler<HulkPushModel> {
    public static final String TAG = "HulkReceiverMessageHandler";

    /**
     * This dt value means the payload is forwarded unchanged; an empty dt is treated the same way.
     */
    public static final String PLAIN_TYPE = "p";

    public final SyncPushListener listener;
    /**
     * Created once in the constructor, and the same map instance is passed to every onRecvPush
     * call, so any change to it affects all later pushes.
     */
    public final HashMap<String, String> headers;

    public HulkReceiverMessageHandler(SyncPushListener listener) {
        super("hulk", HulkPushModel.class);
        this.listener = listener;
        this.headers = new HashMap<String,String>();
        this.headers.put("hulk", "1");
    }

    /**
     * Returns the text after the last slash: "a/b/c" gives "c", "abc" gives "abc", and "a/" gives
     * an empty string. Null or empty input gives null.
     */
    public final String lastPathSegment(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            int index = topic.lastIndexOf("/");
            if (index >= 0) {
                return topic.substring(index + 1);
            }
            return topic;
        }
        return null;
    }

    @Override
    public void handle(HulkPushModel hulkPushModel, final Callback callback) {
        // Outside the main process, when AuthGrayUtils says receiving is forbidden in child
        // processes, the batch is dropped after a log line and the callback is not notified.
        if (!Doraemon.isMainProcess() && AuthGrayUtils.isRecvForbidInChild()) {
            TraceUtils.logSyncSdk(TAG, "hulk push receive data forbid in child process");
            return;
        }

        if (hulkPushModel == null) {
            AckUtils.notifyMessage(callback, "hulkPushModel is null");
            return;
        }

        List<PushDataModel> pushDataModels = hulkPushModel.pushDataList;
        // An empty or missing list is acknowledged with a message, and nothing reaches the
        // listener.
        if (pushDataModels == null || pushDataModels.isEmpty()) {
            AckUtils.notifyMessage(callback, "pushDataList is null");
            return;
        }

        TraceUtils.logSyncSdk(TAG, "Receive HulkPushModel list size:", hulkPushModel.pushDataList.size());

        for (PushDataModel pushDataModel : hulkPushModel.pushDataList) {

            // Null items and items without data are skipped with no acknowledgement, and the loop
            // goes on with the rest.
            if (pushDataModel == null || pushDataModel.data == null) {
                continue;
            }

            try {
                byte[] bytes = pushDataModel.data;

                String dt = pushDataModel.dt;
                if (!TextUtils.isEmpty(dt) && !TextUtils.equals(dt, PLAIN_TYPE)) {
                    // select(dt) picks the deserializer by type; a failed deserialize or a failed
                    // cast to SyncPushModel lands in the catch below.
                    SyncPushModel hulkModel = (SyncPushModel) StrategyRegistry.select(dt).deserialize(pushDataModel.data, SyncPushModel.class);
                    bytes = Utils.getDefaultLogger().serialize(hulkModel, false);
                    TraceUtils.logSyncSdk(TAG, "is tl2:", SyncPushUtils.isExtraTypeTwo(hulkModel));
                }
                TraceUtils.logSyncSdk(TAG, "Hulk topic:", pushDataModel.topic);

                String topic = lastPathSegment(pushDataModel.topic);
                // Every item in the batch reuses the same callback and its id, so acknowledgements
                // for all items flow back through that one callback.
                listener.onRecvPush(topic, bytes, callback.getId(), new ByteChunkListener() {
                    @Override
                    public void onChunk(int code, byte[] data) {
                        try {
                            callback.onBinary(code, data);
                            TraceUtils.logSyncSdk(TAG, "ackStatus code:", code);
                        } catch (Throwable e) {
                            TraceUtils.logSyncSdk(TAG, "ackStatus error:", e.getMessage());
                        }
                    }
                }, headers);
            } catch (Exception e) {
                // When sync is not in running mode, the error is acknowledged and logged, and the
                // loop moves on to the next item.
                if (!SyncUtils.isSyncRunningMode()) {
                    AckUtils.notifyMessage(callback, "client error " + e.getMessage());
                    TraceUtils.logSyncSdk(TAG, "hulk data cast error:", e.getMessage());
                } else {
                    // In running mode the exception goes to Errors.rethrow; if that call returns,
                    // the return after it stops processing of the remaining items.
                    Errors.rethrow(e);
                    return;
                }
            }
        }
    }
}
