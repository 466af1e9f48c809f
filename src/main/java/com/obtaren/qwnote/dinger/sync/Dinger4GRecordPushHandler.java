/*
 * Routes a pushed record task to the attached session for its device. onEvent acts only on event
 * type 0 and needs a non-null deviceTask with a positive deviceId. It then looks the session up in
 * Dinger4GSessions and hands that session the DeviceTaskDTO. Every other case returns early, and
 * all of them except the event-type check log why.
 */
package com.obtaren.qwnote.dinger.sync;

import com.obtaren.qwnote.dinger.DingerSessionImpl;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskDTO;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.RecordTaskDTO;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 4G 录音推送分发：按 `deviceTask.deviceId` 投递到对应已 attach 的 session，
 * 由 session 应用远端录音任务。
 *
 * 若无 attached session，丢弃。
 */
public final class Dinger4GRecordPushHandler {

    @NonNull
    private static final String TAG = "Dinger4GRecordPush";

    @NonNull
    public static final Dinger4GRecordPushHandler INSTANCE = new Dinger4GRecordPushHandler();

    private Dinger4GRecordPushHandler() {}

    /** 仅处理 event=0，其它 event 忽略 */
    public final void onEvent(@Nullable Integer eventType, @Nullable RecordTaskDTO task) {
        // A null eventType counts as not 0 and returns without logging.
        if (eventType == null || eventType.intValue() != 0) {
            return;
        }
        DeviceTaskDTO deviceTask = task != null ? task.deviceTask : null;
        if (deviceTask == null) {
            DingerTraceUtils.i(TAG, "[onEvent] recordTask/deviceTask is null, skip");
            return;
        }
        Long deviceIdLong = deviceTask.deviceId;
        // Folding zero and negative ids into null lets a single check below cover both missing and
        // non-positive values; for example, -1 is skipped.
        if (deviceIdLong != null && deviceIdLong.longValue() <= 0L) {
            deviceIdLong = null;
        }
        if (deviceIdLong == null) {
            // deviceId 缺失 / 非正数 → 不路由
            DingerTraceUtils.i(TAG, "[onEvent] deviceId invalid, skip");
            return;
        }
        // The id is turned into a decimal string because Dinger4GSessions looks sessions up by
        // string id.
        String deviceId = deviceIdLong.toString();
        DingerSessionImpl session = Dinger4GSessions.INSTANCE.sessionOf(deviceId);
        if (session == null) {
            // 未 attach session → 丢弃
            DingerTraceUtils.i(TAG, "[onEvent] no attached session for deviceId=" + deviceId + ", skip");
            return;
        }
        // Only the nested deviceTask is passed on, not the whole RecordTaskDTO.
        session.applyRemoteRecordTask$qwen_note_dinger_release(deviceTask);
    }
}
