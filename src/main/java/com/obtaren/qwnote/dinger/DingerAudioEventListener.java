/*
 * Callback handed one non-null DingerAudioEvent per audio event.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerAudioEventListener {
    void onAudioEvent(@NonNull DingerAudioEvent event);
}
