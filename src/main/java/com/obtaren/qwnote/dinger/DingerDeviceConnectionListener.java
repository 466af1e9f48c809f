/*
 * Callback that receives a DingerDeviceConnection whenever the connection changes.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerDeviceConnectionListener {
    void onDeviceConnectionChanged(@NonNull DingerDeviceConnection connection);
}
