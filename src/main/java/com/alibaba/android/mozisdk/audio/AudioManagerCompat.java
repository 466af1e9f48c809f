package com.alibaba.android.mozisdk.audio;

import android.media.AudioManager;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * Points the system's audio output at the speaker, a wired headset or (neither) the receiver, and
 * reads and sets the audio mode.
 */
public final class AudioManagerCompat {
    private static final String TAG = "AudioManagerCompat";
    /** What getMode answers when the audio mode could not be read. */
    public static final int MODE_UNREADABLE = -2;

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

    /** The current audio mode, or MODE_UNREADABLE (-2) when it could not be read. */
    public static int getMode(AudioManager audioManager) {
        if (audioManager == null) {
            return MODE_UNREADABLE;
        }
        try {
            return audioManager.getMode();
        } catch (RuntimeException e) {
            DDLog.error(TAG, "getMode failed: " + e.getMessage());
            return MODE_UNREADABLE;
        }
    }

    public static void setMode(AudioManager audioManager, int mode) {
        setMode(audioManager, mode, false);
    }

    /** Sets the audio mode; unless force is set, a mode already in force is left alone. */
    public static void setMode(AudioManager audioManager, int mode, boolean force) {
        if (audioManager == null || (!force && getMode(audioManager) == mode)) {
            return;
        }
        try {
            audioManager.setMode(mode);
        } catch (RuntimeException e) {
            DDLog.error(TAG, "setMode " + mode + " failed: " + e.getMessage());
        }
    }

    /** Puts a saved audio mode back (nothing when none was saved). */
    public static void restoreMode(AudioManager audioManager, int savedMode, boolean force) {
        if (savedMode == AudioManager.MODE_INVALID || savedMode == MODE_UNREADABLE) {
            return;
        }
        setMode(audioManager, savedMode, force);
    }
}
