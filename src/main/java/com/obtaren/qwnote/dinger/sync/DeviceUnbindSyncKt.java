package com.obtaren.qwnote.dinger.sync;

import android.annotation.NonNull;

/**
 * Same stream id as DeviceInfoChangeSyncKt; only the object type differs.
 */
public final class DeviceUnbindSyncKt {

    /** 解绑同步 streamId（WuKong 推送 stream 标识） */
    @NonNull
    private static final String DINGER_DEVICE_STREAM_ID_UNBIND = "lippi.device";

    /** 设备解绑 object type */
    private static final int SYNC_DEVICE_UNBIND_TYPE = 960001;
}
