/*
 * Turns a sync error code and message into a result. An exact match on the stored code gives
 * DeviceFileMissing. Any other code, including a blank one, gives Failed carrying both strings.
 */
package com.obtaren.qwnote.saas.detail.audio;

import android.annotation.NonNull;

public final class MinutesAudioSourceResolverKt {

    @NonNull
    private static final String DEVICE_FILE_NOT_EXIST_CODE = "720";

    @NonNull
    public static final MinutesA1AudioSyncResult resolveMinutesA1AudioSyncResult(@NonNull String code,
            @NonNull String message) {
        code.getClass();
        message.getClass();
        return code.equals(DEVICE_FILE_NOT_EXIST_CODE) ? MinutesA1AudioSyncResult.DeviceFileMissing.INSTANCE
                : (MinutesA1AudioSyncResult) new MinutesA1AudioSyncResult.Failed(code, message);
    }
}
