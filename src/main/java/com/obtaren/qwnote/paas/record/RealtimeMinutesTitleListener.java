/*
 * Told the new title together with the session whose title changed.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;

public interface RealtimeMinutesTitleListener {
    void onTitleChanged(@NonNull RealtimeMinutesSession realtimeMinutesSession, @NonNull String title);
}
