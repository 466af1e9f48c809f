package com.obtaren.qwnote.paas.detail.data;

import unnamed.NonNullType;

/**
 * Looks up local audio for a task and answers through the callback.
 */
public abstract interface MinutesLocalAudioSource {
    
    public abstract void findByTaskUuid(@NonNullType()
    java.lang.String taskUuid, @NonNullType()
    com.obtaren.qwnote.paas.detail.data.MinutesLocalAudioCallback callback);
}
