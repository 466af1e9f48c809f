package com.obtaren.qwnote.paas.record;

import java.util.List;

import unnamed.NonNull3;

/**
 * Failure gives a plain code and message rather than a QNError.
 */
public interface RealtimeVoiceBroadcastOptionsCallback {
    void onFailure(@NonNull3 String errorCode, @NonNull3 String errorMessage);

    void onSuccess(@NonNull3 List<RealtimeVoiceBroadcastLanguage> list);
}
