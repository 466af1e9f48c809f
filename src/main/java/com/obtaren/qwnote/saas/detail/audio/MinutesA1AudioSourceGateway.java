package com.obtaren.qwnote.saas.detail.audio;

import unnamed.NonNull3;

/**
 * Optional in the resolver; without it, cloud paths end in DeviceSyncRequired or
 * DeviceDisconnected.
 */
public interface MinutesA1AudioSourceGateway {
    void resolve(@NonNull3 MinutesA1AudioIdentity minutesA1AudioIdentity, @NonNull3 MinutesAudioSourceCallback minutesAudioSourceCallback);

    void sync(@NonNull3 MinutesA1AudioIdentity minutesA1AudioIdentity, @NonNull3 MinutesA1AudioSyncCallback minutesA1AudioSyncCallback);
}
