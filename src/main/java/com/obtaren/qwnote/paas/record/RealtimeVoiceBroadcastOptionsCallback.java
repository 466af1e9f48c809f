/*
 * Delivers the available voice broadcast languages on success, or a string error code and message
 * on failure.
 */
package com.obtaren.qwnote.paas.record;

import java.util.List;

import android.annotation.NonNull;

public interface RealtimeVoiceBroadcastOptionsCallback {
    void onFailure(@NonNull String errorCode, @NonNull String errorMessage);

    void onSuccess(@NonNull List<RealtimeVoiceBroadcastLanguage> list);
}
