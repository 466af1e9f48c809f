/*
 * Receives recorder events: 0–100 volume levels while audio is read, then a WAV path with its
 * duration in milliseconds, or an error code and message.
 */
package com.obtaren.qwnote.saas.voiceprint;

import android.annotation.NonNull;

public interface AppVoicePrintRecorderCallback {

    /**
     * Supplies an empty onVolumeChanged body that implementations can delegate to.
     */
    public final class DefaultImpls {
        public static void onVolumeChanged(@NonNull AppVoicePrintRecorderCallback appVoicePrintRecorderCallback, int percent) {
        }
    }

    void onCompleted(@NonNull String path, long durationMs);

    void onFailure(@NonNull String code, @NonNull String message);

    void onVolumeChanged(int percent);
}
