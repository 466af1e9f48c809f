/*
 * Represents a USB audio input. Activating it only confirms success to a non-null listener. Unlike
 * the speaker, earpiece and headset devices, it never calls AudioManagerCompat.updateAudioRoute,
 * and its deactivate is empty.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.AudioType;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class UsbAudioInputDevice extends AudioDevice {

    public UsbAudioInputDevice(@NonNull final Context context) {
        super(context, AudioType.UsbAudioInput);
    }

    @Override
    public void activate(@Nullable final AudioDeviceListener listener) {
        // A null listener is allowed and makes activation a complete no-op.
        if (listener == null) {
            return;
        }
        listener.onActivated(this);
    }

    @Override
    public void deactivate() {
    }

    @Override
    public @NonNull String getName() {
        return "UsbAudioInput";
    }
}
