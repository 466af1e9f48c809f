/*
 * Reaches audio held on a device: resolve reports a playable source through the source callback,
 * and sync runs a transfer that reports through the sync callback.
 */
package com.obtaren.qwnote.saas.detail.audio;

import android.annotation.NonNull;

public interface MinutesA1AudioSourceGateway {
    void resolve(@NonNull MinutesA1AudioIdentity minutesA1AudioIdentity, @NonNull MinutesAudioSourceCallback minutesAudioSourceCallback);

    void sync(@NonNull MinutesA1AudioIdentity minutesA1AudioIdentity, @NonNull MinutesA1AudioSyncCallback minutesA1AudioSyncCallback);
}
