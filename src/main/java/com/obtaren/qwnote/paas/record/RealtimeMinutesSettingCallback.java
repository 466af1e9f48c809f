package com.obtaren.qwnote.paas.record;

import com.obtaren.qwnote.base.utils.QNError;

import unnamed.NonNull3;

/**
 * Result of a setting call; a failure always carries a non-null QNError.
 */
public interface RealtimeMinutesSettingCallback {
    void onFailure(@NonNull3 QNError qNError);

    void onSuccess();
}
