/*
 * Adds abstract audio input, start from a RecorderCreateInfo that may throw, stop, and an event
 * listener to MediaRecorder2's listener and state handling.
 */
package com.taobao.tixel.api.media;

import unnamed.ByteBufferWriter;
import unnamed.HostedExtension;
import android.annotation.Nullable;

public abstract class CompositionRecorder extends MediaRecorder2
{
    public abstract void setAudioSource(@Nullable ByteBufferWriter audioSource);

    public abstract void start(RecorderCreateInfo createInfo)throws Exception;

    public abstract void stop();

    public abstract void setOnEventListener(HostedExtension l);
}
