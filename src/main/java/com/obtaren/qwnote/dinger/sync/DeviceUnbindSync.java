/*
 * Turns unbind pushes from the sync channel into DeviceUnbindCoordinator calls. The constructor
 * passes the superclass stream lippi.device, object type 960001 and SyncType.SYNC_A. onReceived
 * validates each event's id and forwards it, and the ack is flushed whether or not handling
 * throws.
 */
package com.obtaren.qwnote.dinger.sync;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.DeviceUnbindEventPushModel;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 解绑推送订阅入口：订阅 `lippi.device` + objectType=960001（SYNC_A），
 * 把有效的 `deviceId` 转给 [DeviceUnbindCoordinator.handleUnbound]。
 */
public final class DeviceUnbindSync extends SyncDataHandler<DeviceUnbindEventPushModel> {

    @NonNull
    private static final String TAG = "DeviceUnbindSync";

    @NonNull
    public static final DeviceUnbindSync INSTANCE = new DeviceUnbindSync();

    private DeviceUnbindSync() {
        super(SyncType.SYNC_A, "lippi.device", 960001, DeviceUnbindEventPushModel.class);
    }

    @Override
    public void onReceived(@Nullable List<DeviceUnbindEventPushModel> list, @Nullable SyncAck msg) {
        try {
            // A null list is treated as empty, and null entries are dropped before the loop.
            for (Object item : (Iterable<?>) CollectionsKt.filterNotNull((Iterable<?>) (list == null ? EmptyList.INSTANCE : list))) {
                DeviceUnbindEventPushModel event = (DeviceUnbindEventPushModel) item;
                Long deviceId = event.deviceId;
                // Zero or negative ids are treated as missing, so an event with deviceId 0 or -5
                // is skipped just as a null one is.
                if (deviceId != null && deviceId.longValue() <= 0L) {
                    deviceId = null;
                }
                if (deviceId == null) {
                    DingerTraceUtils.i(TAG, "[onReceived] invalid deviceId, skip");
                    continue;
                }
                // The Long is passed as its decimal string, so 123 becomes "123".
                DeviceUnbindCoordinator.INSTANCE.handleUnbound(deviceId.toString(), "deviceUnbind/960001");
            }
        } finally {
            // 无论处理结果如何都回执
            if (msg != null) {
                msg.flush();
            }
        }
    }

    /**
     * 显式确保 static initializer 已执行。
     */
    public final void ensureRegistered() {
        // Any call forces the class to load, which builds INSTANCE through the constructor; the
        // body itself only logs.
        DingerTraceUtils.i(TAG, "[ensureRegistered] streamId=lippi.device objectType=960001");
    }

}
