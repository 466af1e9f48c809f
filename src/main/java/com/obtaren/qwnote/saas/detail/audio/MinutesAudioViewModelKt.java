/*
 * Pure mappings for the audio screen: which action a play tap triggers in each UI state, and which
 * UI state follows a device sync result.
 */
package com.obtaren.qwnote.saas.detail.audio;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Unreachable;

public final class MinutesAudioViewModelKt {

    @NonNull
    public static final MinutesAudioPlayClickAction playClickAction(@NonNull MinutesAudioUiState minutesAudioUiState) {
        minutesAudioUiState.getClass();
        // Ready toggles playback, Error retries the source, DeviceSyncRequired requests a sync,
        // and the resolving, waiting and unavailable states ignore the tap.
        if (minutesAudioUiState instanceof MinutesAudioUiState.Ready) {
            return MinutesAudioPlayClickAction.TOGGLE_PLAYBACK;
        }
        if (minutesAudioUiState instanceof MinutesAudioUiState.Error) {
            return MinutesAudioPlayClickAction.RETRY_SOURCE;
        }
        if (minutesAudioUiState.equals(MinutesAudioUiState.DeviceSyncRequired.INSTANCE)) {
            return MinutesAudioPlayClickAction.REQUEST_DEVICE_SYNC;
        }
        if (minutesAudioUiState.equals(MinutesAudioUiState.Resolving.INSTANCE)
                || minutesAudioUiState.equals(MinutesAudioUiState.WaitingMedia.INSTANCE)
                || minutesAudioUiState.equals(MinutesAudioUiState.Unavailable.INSTANCE)) {
            return MinutesAudioPlayClickAction.NONE;
        }
        // No other state is expected.
        Unreachable.fail();
        return null;
    }

    @Nullable
    public static final MinutesAudioUiState retryAudioState(@NonNull MinutesA1AudioSyncResult minutesA1AudioSyncResult) {
        minutesA1AudioSyncResult.getClass();
        // Every failure kind, including a missing device file, leads back to DeviceSyncRequired.
        if (minutesA1AudioSyncResult.equals(MinutesA1AudioSyncResult.DeviceDisconnected.INSTANCE)
                || minutesA1AudioSyncResult.equals(MinutesA1AudioSyncResult.DeviceFileMissing.INSTANCE)
                || (minutesA1AudioSyncResult instanceof MinutesA1AudioSyncResult.Failed)) {
            return MinutesAudioUiState.DeviceSyncRequired.INSTANCE;
        }
        // A completed sync yields null instead of a state.
        if (minutesA1AudioSyncResult.equals(MinutesA1AudioSyncResult.Completed.INSTANCE)) {
            return null;
        }
        // No other result is expected.
        Unreachable.fail();
        return null;
    }
}
