package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;

/**
 * Gets the session plus its new title, both non-null.
 */
public interface RealtimeMinutesTitleListener {
    void onTitleChanged(@NonNull3 RealtimeMinutesSession realtimeMinutesSession, @NonNull3 String title);
}
