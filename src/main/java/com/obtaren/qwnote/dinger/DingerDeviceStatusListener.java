/*
 * Callback that receives a DingerDeviceStatus when the device status changes.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerDeviceStatusListener {
    void onDeviceStatusChanged(@NonNull DingerDeviceStatus status);
}
