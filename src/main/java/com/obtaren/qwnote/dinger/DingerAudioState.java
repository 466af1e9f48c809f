/*
 * Playback states of the audio player, each carrying a lowercase text form, such as "paused", that
 * getValue returns.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public enum DingerAudioState {
    IDLE("idle"),
    LOADING("loading"),
    PLAYING("playing"),
    PAUSED("paused"),
    ENDED("ended");


    @NonNull
    private final String value;

    DingerAudioState(String value) {
        this.value = value;
    }

    @NonNull
    public final String getValue() {
        return this.value;
    }
}
