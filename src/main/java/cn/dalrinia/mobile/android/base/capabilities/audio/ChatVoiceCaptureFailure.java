/*
 * Reasons a voice capture could not start or had to end: microphone permission not granted,
 * recorder not available or failing, or the frame consumer refusing a frame.
 */
package cn.dalrinia.mobile.android.base.capabilities.audio;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatVoiceCaptureFailure {
    PERMISSION_DENIED,
    UNAVAILABLE,
    BACKPRESSURE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatVoiceCaptureFailure> getEntries() {
        return $ENTRIES;
    }
}
