/*
 * Notified when the current session changes; the new session may be null.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.Nullable;

public interface DingerAudioMemoServiceListener {
    void onCurrentSessionChanged(@Nullable DingerAudioMemoSession session);
}
