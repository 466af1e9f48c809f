package com.obtaren.qwnote.saas.voiceprint;

import unnamed.NonNull3;

public interface AppVoicePrintRecorderCallback {

    /**
     * Default for onVolumeChanged is to do nothing, so implementers can ignore volume.
     */
    public final class DefaultImpls {
        public static void onVolumeChanged(@NonNull3 AppVoicePrintRecorderCallback appVoicePrintRecorderCallback, int percent) {
        }
    }

    void onCompleted(@NonNull3 String path, long durationMs);

    void onFailure(@NonNull3 String code, @NonNull3 String message);

    /**
     * Percent is in 0..100 and is called on the executor thread.
     */
    void onVolumeChanged(int percent);
}
