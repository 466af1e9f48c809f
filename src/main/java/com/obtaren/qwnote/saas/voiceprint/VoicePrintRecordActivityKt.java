/*
 * Picks which sheet to show for a voiceprint UI state. Loading and any Completed state map to
 * NONE. Authorizing, Ready, Starting, Recording, RecordEnded, Uploading and any Failed state map
 * to RECORD. Singleton states are matched with equals, while Completed and Failed are matched by
 * type.
 */
package com.obtaren.qwnote.saas.voiceprint;

import android.annotation.NonNull;
import unnamed.Unreachable;

public final class VoicePrintRecordActivityKt {
    @NonNull
    public static final VoicePrintSheetTarget voicePrintSheetTarget(@NonNull VoicePrintUiState voicePrintUiState) {
        boolean isHidden;
        VoicePrintSheetTarget voicePrintSheetTarget;
        boolean isRecordState;
        voicePrintUiState.getClass();
        if (voicePrintUiState.equals(VoicePrintUiState.Loading.INSTANCE)) {
            isHidden = true;
        } else {
            isHidden = voicePrintUiState instanceof VoicePrintUiState.Completed;
        }
        // Hidden states return NONE without checking the record group.
        if (isHidden) {
            voicePrintSheetTarget = VoicePrintSheetTarget.NONE;
        } else {
            if (voicePrintUiState.equals(VoicePrintUiState.Authorizing.INSTANCE)) {
                isRecordState = true;
            } else {
                isRecordState = voicePrintUiState.equals(VoicePrintUiState.Ready.INSTANCE);
            }
            // Each step keeps a true result and otherwise tests the next state, which amounts to
            // an OR across the six record-sheet states.
            if (isRecordState) {
                isRecordState = true;
            } else {
                isRecordState = voicePrintUiState.equals(VoicePrintUiState.Starting.INSTANCE);
            }
            if (isRecordState) {
                isRecordState = true;
            } else {
                isRecordState = voicePrintUiState.equals(VoicePrintUiState.Recording.INSTANCE);
            }
            if (isRecordState) {
                isRecordState = true;
            } else {
                isRecordState = voicePrintUiState.equals(VoicePrintUiState.RecordEnded.INSTANCE);
            }
            if (isRecordState) {
                isRecordState = true;
            } else {
                isRecordState = voicePrintUiState.equals(VoicePrintUiState.Uploading.INSTANCE);
            }
            if (isRecordState || (voicePrintUiState instanceof VoicePrintUiState.Failed)) {
                voicePrintSheetTarget = VoicePrintSheetTarget.RECORD;
            } else {
                // States in neither group end here.
                Unreachable.fail();
                return null;
            }
        }
        return voicePrintSheetTarget;
    }
}
