/*
 * Represents the phone earpiece. activate reports success to a non-null listener first, then calls
 * AudioManagerCompat.updateAudioRoute with both flags false. The speaker passes true as the first
 * flag and the wired headset passes true as the second. deactivate does nothing.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.AudioType;

/**
 * 听筒音频设备
 *
 */
public class ReceiverAudioDevice extends AudioDevice {
    public ReceiverAudioDevice(Context context) {
        super(context, AudioType.Receiver);
    }

    @Override
    public void activate(AudioDeviceListener listener) {
        if (listener != null) {
            listener.onActivated(this);
        }
        AudioManagerCompat.updateAudioRoute(audioManager, false, false);
    }

    @Override
    public void deactivate() {
    }

    @Override
    public String getName() {
        return "receiver";
    }
}
