/*
 * Handles one SyncPushModel for a fixed topic. In child processes the model is dropped when
 * AuthGrayUtils forbids receiving there. Otherwise the handler logs the push, records statistics,
 * serializes the model and passes the bytes and the callback id to the SyncPushListener. The
 * listener's chunk callback sends its status code and data back through the handler Callback. An
 * Exception on this path either produces a client-error notification or is rethrown, depending on
 * SyncUtils.isSyncRunningMode.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.sync.SyncPushListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.util.SyncPushUtils;
import com.alibaba.wukong.syncv2.util.SyncUtils;
import com.alibaba.wukong.utils.AuthGrayUtils;
import com.alibaba.wukong.utils.Utils;

import java.util.HashSet;
import java.util.List;

/**
 * Handles sync push data received for a topic and forwards it to the listener.
 */
public class SyncPushReceiver extends TopicMessageHandler<SyncPushModel> {

    public static final String TAG = "SyncReceiverMessageHandler";

    public final String topic2;
    public final SyncPushListener listener;


    public SyncPushReceiver(final String topic, final SyncPushListener listener) {
        super(topic, SyncPushModel.class);
        this.topic2 = topic;
        this.listener = listener;
    }


    @Override
    public void handle(final SyncPushModel model, final TopicMessageHandler.Callback callback) {
        // Both conditions must hold for the model to be dropped. In the main process, handling
        // always proceeds.
        if (!Doraemon.isMainProcess() && AuthGrayUtils.isRecvForbidInChild()) { // 忽略主进程以外的消息
            TraceUtils.logSyncSdk(TAG, "sync v2 receive data forbid in child process");
            return;
        }

        // This runs before the try so that the catch block can log the types. As a result, an
        // exception thrown here is not caught by that catch block.
        final List<Integer> objectTypeList = SyncPushUtils.getObjectTypes(model);

        try {
            // Stays 0 when the model or its syncPushPackage is null.
            long minCreateTime = 0;
            if (model != null && model.syncPushPackage != null) {
                minCreateTime = Utils.longOrZero(model.syncPushPackage.minCreateTime);
            }
            // The log shows the full count but the distinct types. For example, types [3, 3, 5]
            // log a size of 3 and the set {3, 5}.
            TraceUtils.logSyncSdk(TAG, "sync v2 topic:", topic2,
                    " onReceived data...:", hashCode(),
                    ", mid:", callback.getId(),
                    ", tl2:", SyncPushUtils.isExtraTypeTwo(model),
                    ", minCreateTime:", minCreateTime,
                    ", type size:", objectTypeList.size(),
                    ", type:", new HashSet<Integer>(objectTypeList)
            );

            Integer pushType = null;
            // pushType stays null unless every link of the chain is non-null.
            if (model != null
                    && model.syncExtension != null
                    && model.syncExtension.bizContext != null) {
                pushType = model.syncExtension.bizContext.pushType;
            }
            SyncStatistics.getInstance().onPushReceived(topic2,
                    new HashSet<Integer>(objectTypeList),
                    SyncPushUtils.isExtraTypeTwo(model), pushType);

            // The extra statistic is recorded only when the topic is exactly "sync".
            if (TextUtils.equals(topic2, "sync")) {
                SyncStatistics.getInstance().onSyncPushModel(model);
            }

            final byte[] data = Utils.getDefaultLogger().serialize(model, false);
            // The callback id goes along with the data, and the chunk listener below carries the
            // reply back to the same callback.
            listener.onRecvPush(topic2, data, callback.getId(), new ByteChunkListener() {
                @Override
                public void onChunk(int statusCode, byte[] listenerData) {
                    // A failure while passing the reply to the callback is logged and swallowed,
                    // so it never reaches the listener.
                    try {
                        callback.onBinary(statusCode, listenerData);
                        TraceUtils.logSyncSdk(TAG, "ackStatus code:", statusCode, ", mid:", callback.getId());
                    } catch (Throwable e) {
                        TraceUtils.logSyncSdk(TAG, "ackStatus error:", e.getMessage(), ", mid:", callback.getId());
                    }
                }
            }, null);
        } catch (Exception e) {
            // Only Exception is caught here; an Error propagates. In sync running mode the
            // exception is rethrown. Otherwise the callback is notified with "client error " plus
            // the message.
            if (!SyncUtils.isSyncRunningMode()) {
                AckUtils.notifyMessage(callback, "client error " + e.getMessage());
                TraceUtils.logSyncSdk(TAG, "sync data cast error, topic:", topic2,
                        ", object type:", new HashSet<Integer>(objectTypeList),
                        ", error:", e.getMessage());
            } else {
                Errors.rethrow(e);
            }
        }
    }
}
