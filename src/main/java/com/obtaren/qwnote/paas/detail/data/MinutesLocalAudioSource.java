/*
 * Looks up local audio for a task UUID and reports it through a MinutesLocalAudioCallback instead
 * of a return value.
 */
package com.obtaren.qwnote.paas.detail.data;

import android.annotation.NonNull;

public abstract interface MinutesLocalAudioSource {
    
    public abstract void findByTaskUuid(@NonNull()
    java.lang.String taskUuid, @NonNull()
    com.obtaren.qwnote.paas.detail.data.MinutesLocalAudioCallback callback);
}
