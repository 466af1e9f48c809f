/*
 * Abstracts a device that can take a firmware upgrade. It offers connection and busy checks, an
 * OTA reservation, starting and stopping an upgrade from a local file with an optional Wi-Fi
 * access point, and queries for the access point and the device status.
 */
package com.obtaren.qwnote.dinger.ota;

import com.obtaren.qwnote.dinger.DingerDeviceStatus;
import com.obtaren.qwnote.iot.callback.Callback;

import java.io.File;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface DingerOtaDevice {
    /**
     * 设备是否已连接
     */
    boolean getConnected();

    /**
     * 设备是否繁忙
     */
    boolean getBusy();

    /**
     * 是否正在同步文件
     */
    boolean getFileSyncing();

    /**
     * 预留 OTA
     */
    void reserveOta();

    /**
     * 释放 OTA 预留
     */
    void releaseOta();

    /**
     * 获取设备 ID
     */
    @NonNull
    String getDeviceId();

    /**
     * ap may be null; progress, success and errors arrive through listener rather than as a return
     * value.
     */
    void startOta(@NonNull File file, @NonNull String version,
                  @Nullable DingerOtaWifiAccessPoint ap, @NonNull OtaListener listener);

    void stopOta();

    void openOtaWifiAccessPoint(@NonNull Callback<DingerOtaWifiAccessPoint> callback);

    void closeOtaWifiAccessPoint();

    void queryDeviceStatus(@NonNull Callback<DingerDeviceStatus> callback);


}
