/*
 * Routes incoming conference push models to per-type handlers. onReceived and
 * onReceivedFromChannel flush the sync ack and then pass each model to dispatchPushModel. That
 * method notifies the optional listener, drops repeats through the shared dedupFilter, records the
 * status sequence, and looks up the handler registered for the model's pushType. findPayload pulls
 * that handler's model object out of the push model by reflecting over its fields. The handler
 * receives the object in a one-element list, along with the message id, push time, channel and
 * operator info. The handler table is filled in the constructor and through registerHandler.
 */
package unnamed;

import android.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfInvitePushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfMemberCommandPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfMemberStatusPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfMigrateMsgPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPermissionPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfQueryRoomPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfStatusPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfStopRingPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfSystemMsgPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfWaitingRoomPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.HeartbeatSubPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.P2pOfflineSignalPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.P2pOnlineSignalPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.PushHandler;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.wukong.sync.SyncAck;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class ConfPushDelegateHandler {
    public static final String TAG = "ConfPushDelegateHandler";
    public static final String SYNC = "sync";
    public static final String FAIL_OVER = "failOver";
    public static final String PARA = "para";
    public static final String QUIC = "quic";

    public PushCallback listener;
    public Long lastPushTime;
    /**
     * Keyed by each handler's push type; dispatchPushModel looks handlers up here by the model's
     * pushType.
     */
    public SparseArray<PushHandler> handlers;
    public SparseArray<Long> lastSeqNums;

    /**
     * When null, neither branch of dispatchPushModel drops anything as a repeat.
     */
    @Nullable
    public StringFilter2 dedupFilter;

    /**
     * z decides whether ConfMigrateMsgPushHandler is registered; every other handler is registered
     * unconditionally, in this fixed order.
     */
    public ConfPushDelegateHandler(@Nullable StringFilter2 stringFilter2, boolean z) {
        this.handlers = new SparseArray<PushHandler>();
        this.lastSeqNums = new SparseArray<Long>();
        this.dedupFilter = stringFilter2;
        this.registerHandler(new ConfInvitePushHandler());
        this.registerHandler(new ConfStatusPushHandler());
        this.registerHandler(new ConfMemberStatusPushHandler());
        this.registerHandler(new ConfMemberCommandPushHandler());
        this.registerHandler(new ConfStopRingPushHandler());
        this.registerHandler(new ConfSystemMsgPushHandler());
        if (z) {
            this.registerHandler(new ConfMigrateMsgPushHandler());
        }
        this.registerHandler(new ConfWaitingRoomPushHandler());
        this.registerHandler(new ConfQueryRoomPushHandler());
        this.registerHandler(new P2pOfflineSignalPushHandler());
        this.registerHandler(new P2pOnlineSignalPushHandler());
        this.registerHandler(new HeartbeatSubPushHandler());
        this.registerHandler(new ConfPermissionPushHandler());
    }

    /**
     * Returns the value of the first declared field of MoziConfPushModel whose declared type
     * equals clazz exactly, so a field of a subclass or superclass type does not match; null when
     * no field matches or every match fails.
     */
    public static Object getPayloadOfType(MoziConfPushModel pushModel, Class clazz) {
        Field[] declaredFields;
        for (Field field : declaredFields = MoziConfPushModel.class.getDeclaredFields()) {
            if (!field.getType().equals(clazz)) continue;
            field.setAccessible(true);
            try {
                return field.get(pushModel);
            } catch (IllegalAccessException illegalAccessException) {
                DDLog.logThrowable(TAG, illegalAccessException);
            }
        }
        return null;
    }

    public final void dispatchPushModel(MoziConfPushModel pushModel, String channel) {
        if (pushModel == null) {
            return;
        }
        // The listener is told before the dedup check, so it also sees models that are dropped
        // below as repeats.
        if (listener != null) {
            listener.onPushModel(pushModel);
        }
        // Drop pushes whose conference/type/sequence key has already been seen
        boolean grayVersion = GrayUtil.isClientSupportMeetingGroup();
        // Example key: conference "c1", pushType 3, statusSeqNum 10 gives "c1_3_10"; with groupId
        // "g" and groupStatusSeqNum 4 it becomes "c1_3_10_g_4", so a new group sequence under the
        // same conference sequence is not a repeat. Models with an empty conference id or a
        // sequence of zero or less skip the filter.
        if (grayVersion) {
            if (!StringUtil.isEmptyString(pushModel.conferenceId) && ConvertUtil.toLong(pushModel.statusSeqNum) > 0L && this.dedupFilter != null) {
                String key = StringUtil.concat(pushModel.conferenceId, "_", String.valueOf(pushModel.pushType), "_", String.valueOf(pushModel.statusSeqNum));
                boolean multiStatusUsable = !TextUtils.isEmpty(pushModel.groupId) && ConvertUtil.toLong(pushModel.groupStatusSeqNum) > 0L;
                if (multiStatusUsable) {
                    key = StringUtil.concat(key, "_", pushModel.groupId, "_", String.valueOf(pushModel.groupStatusSeqNum));
                }
                if (!this.dedupFilter.accepts(key)) {
                    return;
                }
            }
        } else if (!StringUtil.isEmptyString(pushModel.conferenceId) && ConvertUtil.toLong(pushModel.statusSeqNum) > 0L) {
            String key = StringUtil.concat(pushModel.conferenceId, "_", String.valueOf(pushModel.pushType), "_", String.valueOf(pushModel.statusSeqNum));
            if (this.dedupFilter != null && !this.dedupFilter.accepts(key)) {
                return;
            }
        }
        // Runs only after the dedup check, so dropped repeats are not recorded.
        if (pushModel.statusSeqNum != null) {
            ConfEventBus.Companion.getInstance().recordStatusSeq(pushModel);
        }
        if (pushModel.pushType != null) {
            DDLog.info(TAG, LogMessageBuilder.concat3("dispatchPushModel: channel=", channel, ", pushType=").append(pushModel.pushType).append(", confId=").append(pushModel.conferenceId).append(", statusSeq=").append(pushModel.statusSeqNum).toString());
            // A push type with no registered handler is logged and then ignored.
            PushHandler handler = this.handlers.get(pushModel.pushType);
            if (handler != null) {
                Object payload = this.findPayload(pushModel, handler.getModelClass());
                // If the handler's model field is absent or null, the handler is not called.
                if (payload == null) {
                    return;
                }
                LinkedList<Object> payloads = new LinkedList<Object>();
                payloads.add(payload);
                handler.handlePushData(payloads, pushModel.messageId, ConvertUtil.toLong(pushModel.pushTime), channel, pushModel.operatorInfo);
            }
        }
    }

    /**
     * Walks the declared fields again on every call; if several fields share the type, which one
     * is returned depends on the order getDeclaredFields reports, which Java does not specify.
     */
    public final Object findPayload(MoziConfPushModel moziConfPushModel, Class clazz) {
        Field[] declaredFields;
        for (Field field : declaredFields = MoziConfPushModel.class.getDeclaredFields()) {
            if (!field.getType().equals(clazz)) continue;
            field.setAccessible(true);
            try {
                return field.get(moziConfPushModel);
            } catch (IllegalAccessException illegalAccessException) {
                DDLog.logThrowable(TAG, illegalAccessException);
            }
        }
        return null;
    }

    /**
     * Same as onReceivedFromChannel with a null channel, which handlers and log lines then
     * receive.
     */
    public void onReceived(List<MoziConfPushModel> pushModelList, SyncAck syncAck) {
        this.onReceivedFromChannel(pushModelList, syncAck, null);
    }

    public void onReceivedFromChannel(List<MoziConfPushModel> pushModelList, SyncAck syncAck, String channel) {
        DDLog.info(TAG, LogMessageBuilder.concat3("onReceived: channel=", channel, ", size=").append(pushModelList != null ? pushModelList.size() : 0).toString());
        // The ack is flushed before any model is dispatched, so a handler that throws cannot stop
        // it.
        if (syncAck != null) {
            syncAck.flush();
        }
        for (MoziConfPushModel moziConfPushModel : pushModelList) {
            this.dispatchPushModel(moziConfPushModel, channel);
        }
    }

    public void registerHandler(PushHandler pushHandler) {
        if (pushHandler != null) {
            // SparseArray.append falls back to put when the key is not larger than the last one,
            // so registering a second handler for an existing push type replaces the first.
            this.handlers.append(pushHandler.getPushType(), pushHandler);
        }
    }

    public void setListener(PushCallback pushCallback) {
        this.listener = pushCallback;
    }
}
