/*
 * Receives the outcome of a credential request: credentials on success, or the failing stage and a
 * message.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface NuiAudioMemoAsrCredentialCallback {
    void onSuccess(@NonNull NuiAudioMemoAsrCredentials credentials);

    void onFailure(@NonNull String stage, @NonNull String message);

}
