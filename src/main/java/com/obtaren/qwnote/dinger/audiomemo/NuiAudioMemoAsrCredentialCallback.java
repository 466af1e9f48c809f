package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Gets either credentials or a stage with a message; neither argument is null.
 */
public interface NuiAudioMemoAsrCredentialCallback {
    void onSuccess(@NonNull3 NuiAudioMemoAsrCredentials credentials);

    void onFailure(@NonNull3 String stage, @NonNull3 String message);

}
