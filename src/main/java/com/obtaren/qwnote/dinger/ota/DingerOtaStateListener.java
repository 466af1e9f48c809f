/*
 * Receives a DingerOtaEvent each time the OTA state changes.
 */
package com.obtaren.qwnote.dinger.ota;

import android.annotation.NonNull;

public interface DingerOtaStateListener {
    void onOtaStateChanged(@NonNull DingerOtaEvent event);
}
