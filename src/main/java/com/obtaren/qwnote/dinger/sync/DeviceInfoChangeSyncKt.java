/*
 * Constants for syncing device-info changes: a stream id, event types, property and status keys,
 * and an object type. The stream id is the same lippi.device that DeviceUnbindSync subscribes to,
 * and object type 960010 here differs from 960001 there.
 */
package com.obtaren.qwnote.dinger.sync;

import android.annotation.NonNull;

/**
 * 设备信息变化同步共享的常量。
 */
public final class DeviceInfoChangeSyncKt {

    /** deviceProperties 里的电量 key */
    @NonNull
    private static final String DEVICE_PROPERTY_BATTERY = "device_battery";

    /** lippi.device streamId */
    @NonNull
    private static final String DINGER_DEVICE_STREAM_ID = "lippi.device";

    /** 电量上报对应的 eventType */
    @NonNull
    private static final String EVENT_TYPE_DEVICE_PROPERTY_CHANGED = "devicePropertyChanged";

    /** 解绑对应的 eventType */
    @NonNull
    private static final String EVENT_TYPE_DEVICE_UNBOUND = "deviceUnbound";

    /** 在线状态变化对应的 eventType */
    @NonNull
    private static final String EVENT_TYPE_ONLINE_STATUS_CHANGED = "onlineStatusChanged";

    private static final int ONLINE_STATUS_OFFLINE = 0;

    /**
     * Key for the battery percentage in a status map, separate from the device_battery property
     * key.
     */
    @NonNull
    private static final String STATUS_KEY_BATTERY_PERCENT = "battery_percent";

    /** 设备信息变化 object type */
    private static final int SYNC_DEVICE_INFO_CHANGE_TYPE = 960010;
}
