/*
 * Callback that receives a DingerDeviceSettingChange when a setting changes.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerDeviceSettingListener {
    void onDeviceSettingChanged(@NonNull DingerDeviceSettingChange change);
}
