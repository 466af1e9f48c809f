/*
 * Gives the session's audio device control the AudioController interface: external audio output
 * and input channels, external capture start, record muting and reset. Each method fetches the
 * control from the current session on every call. With no session or no control, methods return
 * null or false, or do nothing.
 */
package com.alibaba.android.mozisdk.mozi.client.audiocontrol;

import com.alibaba.android.mozisdk.mozi.client.MoziComponent;

import owt.base.api.IAudioDeviceCtl;

import unnamed.PushAudioInputChannel;
import unnamed.AudioController;
import unnamed.PullAudioInputChannel;
import unnamed.AudioDataSink;
import unnamed.AudioDataSinkImpl;
import android.annotation.Nullable;

public final class AudioControllerImpl extends MoziComponent implements AudioController {
    @Nullable
    @Override
    public AudioDataSink createAudioOutput(int sampleRate, int numberOfChannels, int numberOfFrames) {
        // The constructor receives the frame count before the sample rate and channel count, which
        // is a different order from this method's parameters.
        IAudioDeviceCtl audioControl = session != null ? session.getAudioDeviceControl() : null;
        return audioControl != null ? new AudioDataSinkImpl(audioControl, numberOfFrames, sampleRate, numberOfChannels) : null;
    }

    @Nullable
    @Override
    public AudioInputChannel createAudioInputChannel(int sampleRate, int numberOfChannels, boolean pullMode) {
        IAudioDeviceCtl audioControl = session != null ? session.getAudioDeviceControl() : null;
        // pullMode selects a PullAudioInputChannel; otherwise a PushAudioInputChannel is built
        // with the same control, rate and channel count.
        return audioControl != null ? (pullMode ? new PullAudioInputChannel(audioControl, sampleRate, numberOfChannels) : new PushAudioInputChannel(audioControl, sampleRate, numberOfChannels)) : null;
    }

    @Override
    public void startExternalAudioCapture() {
        IAudioDeviceCtl audioControl = session != null ? session.getAudioDeviceControl() : null;
        if (audioControl != null) {
            audioControl.startExternalSourceAudioCapture();
        }
    }

    @Override
    public void setRecordMuted(boolean mute) {
        IAudioDeviceCtl audioControl = session != null ? session.getAudioDeviceControl() : null;
        if (audioControl != null) {
            // Passes the mute flag straight to the control's muteRecordedData.
            audioControl.muteRecordedData(mute);
        }
    }

    @Override
    public boolean isExternalAudioCaptureStarted() {
        IAudioDeviceCtl audioControl = session != null ? session.getAudioDeviceControl() : null;
        // Reports false when there is no session or no control, rather than failing.
        return audioControl != null && audioControl.isExternalSourceAudioCaptureStarted();
    }

    @Override
    public void reset() {
        IAudioDeviceCtl audioControl = session != null ? session.getAudioDeviceControl() : null;
        if (audioControl != null) {
            // Passes true for both flags, covering recording and playing.
            audioControl.resetAudioRecordingOrPlaying(true, true);
        }
    }
}
