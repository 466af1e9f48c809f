/*
 * Receives the result of a local audio lookup; the audio may be null, which is what
 * MockMinutesLocalAudioSource passes when it holds nothing for the task.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.obtaren.qwnote.paas.detail.model.MinutesLocalAudio;

import android.annotation.Nullable;

public abstract interface MinutesLocalAudioCallback {
    
    public abstract void onResult(@Nullable()
    MinutesLocalAudio audio);
}
