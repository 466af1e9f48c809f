/*
 * Reports the result of a realtime minutes settings call: success, or failure carrying a QNError.
 */
package com.obtaren.qwnote.paas.record;

import com.obtaren.qwnote.base.utils.QNError;

import android.annotation.NonNull;

public interface RealtimeMinutesSettingCallback {
    void onFailure(@NonNull QNError qNError);

    void onSuccess();
}
