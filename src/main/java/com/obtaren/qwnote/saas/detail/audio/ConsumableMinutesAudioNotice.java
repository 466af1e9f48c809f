package com.obtaren.qwnote.saas.detail.audio;

import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * Hands out its notice once: the first consume() gets it, and every later or concurrent call gets
 * null.
 */
public final class ConsumableMinutesAudioNotice {
    private boolean consumed;

    @NonNull3
    private final MinutesAudioNotice notice;

    public ConsumableMinutesAudioNotice(@NonNull3 MinutesAudioNotice minutesAudioNotice) {
        notice = minutesAudioNotice;
    }

    @Nullable2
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
