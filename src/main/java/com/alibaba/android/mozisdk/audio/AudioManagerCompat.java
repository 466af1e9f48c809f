package com.alibaba.android.mozisdk.audio;

import android.media.AudioManager;

/**
 * Points the system's audio output at the speaker, a wired headset or (neither) the receiver.
 */
public final class AudioManagerCompat {
    private AudioManagerCompat() {
    }

    @SuppressWarnings("deprecation")
    public static void updateAudioRoute(AudioManager audioManager, boolean speakerOn, boolean wiredHeadsetOn) {
        if (audioManager == null) {
            return;
        }
        audioManager.setSpeakerphoneOn(speakerOn);
        audioManager.setWiredHeadsetOn(wiredHeadsetOn);
    }
}
