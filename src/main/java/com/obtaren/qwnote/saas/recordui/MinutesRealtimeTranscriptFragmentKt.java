package com.obtaren.qwnote.saas.recordui;

import unnamed.NonNull3;

public final class MinutesRealtimeTranscriptFragmentKt {
    /**
     * The hint shows whenever not transcribing, and also while transcribing if creation is
     * CREATING or FAILED.
     */
    public static final boolean shouldShowRealtimeTranscriptionStartingHint(boolean isTranscribing, @NonNull3 MinutesRealtimeCreationStatus creationStatus) {
        return !isTranscribing || creationStatus == MinutesRealtimeCreationStatus.CREATING || creationStatus == MinutesRealtimeCreationStatus.FAILED;
    }
}
