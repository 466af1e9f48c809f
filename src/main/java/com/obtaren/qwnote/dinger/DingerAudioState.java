package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

/**
 * Each state also carries a lowercase string value, separate from its enum name.
 */
public enum DingerAudioState {
    IDLE("idle"),
    LOADING("loading"),
    PLAYING("playing"),
    PAUSED("paused"),
    ENDED("ended");


    @NonNull3
    private final String value;

    DingerAudioState(String value) {
        this.value = value;
    }

    @NonNull3
    public final String getValue() {
        return this.value;
    }
}
