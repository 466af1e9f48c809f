package org.webrtc.mozi.voiceengine.device;

/** Told when an audio device has become the call's route. */
public interface ActivateCallback {
    void onActivateSuccess(AbstractAudioDevice device);
}
