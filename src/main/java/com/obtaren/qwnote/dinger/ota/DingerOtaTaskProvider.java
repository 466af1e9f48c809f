/*
 * Creates an upgrade package for a DingerOtaRequest asynchronously, reporting the package or an
 * error through the callback.
 */
package com.obtaren.qwnote.dinger.ota;

import com.obtaren.qwnote.dinger.DingerOtaUpgradePackage;
import com.obtaren.qwnote.iot.callback.Callback;

import android.annotation.NonNull;

public interface DingerOtaTaskProvider {
    void create(@NonNull DingerOtaRequest request,
                @NonNull Callback<DingerOtaUpgradePackage> callback);
}
