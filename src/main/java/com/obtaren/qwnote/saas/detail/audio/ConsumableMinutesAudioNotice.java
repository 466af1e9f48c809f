/*
 * Hands out its notice at most once: the first consume() marks it consumed under the instance lock
 * and returns the notice, and every later call gets null.
 */
package com.obtaren.qwnote.saas.detail.audio;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ConsumableMinutesAudioNotice {
    private boolean consumed;

    @NonNull
    private final MinutesAudioNotice notice;

    public ConsumableMinutesAudioNotice(@NonNull MinutesAudioNotice minutesAudioNotice) {
        notice = minutesAudioNotice;
    }

    @Nullable
    public final MinutesAudioNotice consume() {
        synchronized (this) {
            if (consumed) {
                return null;
            }
            consumed = true;
            return notice;
        }
    }
}
