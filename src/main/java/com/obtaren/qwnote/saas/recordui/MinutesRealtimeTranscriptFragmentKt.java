/*
 * Shows the starting hint whenever not transcribing, or while creation is CREATING or FAILED; e.g.
 * transcribing with CREATED gives false.
 */
package com.obtaren.qwnote.saas.recordui;

import android.annotation.NonNull;

public final class MinutesRealtimeTranscriptFragmentKt {
    public static final boolean shouldShowRealtimeTranscriptionStartingHint(boolean isTranscribing, @NonNull MinutesRealtimeCreationStatus creationStatus) {
        return !isTranscribing || creationStatus == MinutesRealtimeCreationStatus.CREATING || creationStatus == MinutesRealtimeCreationStatus.FAILED;
    }
}
