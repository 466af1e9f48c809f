/*
 * Represents a wired headset. activate reports success to a non-null listener, then sets the route
 * with the second flag true. deactivate does nothing. WiredHeadsetDetector creates one instance
 * and adds it to or removes it from its list.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.AudioType;

/**
 * 耳机音频设备
 *
 */
public class WiredHeadsetDevice extends AudioDevice {
    public WiredHeadsetDevice(Context context) {
        super(context, AudioType.WiredHeadset);
    }

    @Override
    public void activate(AudioDeviceListener listener) {
        if (listener != null) {
            listener.onActivated(this);
        }
        AudioManagerCompat.updateAudioRoute(audioManager, false, true);
    }

    @Override
    public void deactivate() {
    }

    @Override
    public String getName() {
        return "headphone";
    }
}
