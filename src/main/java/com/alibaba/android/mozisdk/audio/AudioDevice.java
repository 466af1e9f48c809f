package com.alibaba.android.mozisdk.audio;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.conf.AudioType;

/**
 * One audio route (speaker, receiver, wired headset, Bluetooth, USB input). activate switches
 * the system's route to it and tells the listener when it is in place (or that it failed).
 */
public abstract class AudioDevice {

    public interface AudioDeviceListener {
        void onActivated(AudioDevice device);

        void onActivateFail();
    }

    public final Context context;
    public final AudioType type;
    public final AudioManager audioManager;
    public boolean activeDisabled;

    public AudioDevice(Context context, AudioType type) {
        this.context = context;
        this.type = type;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract void activate(AudioDeviceListener listener);

    public abstract void deactivate();

    public abstract String getName();

    public AudioType getType() {
        return type;
    }

    /**
     * The AudioManager mode calls run in on this route.
     */
    public int getAudioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    public boolean isActiveDisabled() {
        return activeDisabled;
    }
}
