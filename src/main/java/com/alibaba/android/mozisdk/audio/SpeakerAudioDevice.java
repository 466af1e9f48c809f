/*
 * Represents the loudspeaker. activate reports success to a non-null listener, then sets the route
 * with the first flag true and the second false. deactivate does nothing, so switching away relies
 * on another device's activate.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.AudioType;

/**
 * 扬声器音频设备
 *
 */
public class SpeakerAudioDevice extends AudioDevice {
    public SpeakerAudioDevice(Context context) {
        super(context, AudioType.Speaker);
    }

    @Override
    public void activate(AudioDeviceListener listener) {
        if (listener != null) {
            listener.onActivated(this);
        }
        AudioManagerCompat.updateAudioRoute(audioManager, true, false);
    }

    @Override
    public void deactivate() {
    }

    @Override
    public String getName() {
        return "speaker";
    }
}
