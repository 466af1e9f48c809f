/*
 * Holds the media options shared by conference request subclasses, each as a public field with a
 * getter and a setter.
 */
package com.alibaba.android.mozisdk.request;

import com.alibaba.android.mozisdk.conf.AudioType;

public abstract class BaseConfRequest {
    /**
     * Defaults are speaker audio with video, microphone and auto-subscribe all on, so a request
     * that sets nothing gets these.
     */
    public AudioType audioType = AudioType.Speaker;
    public boolean videoEnabled = true;
    public boolean micEnabled = true;
    public boolean autoSubscribe = true;
    /**
     * Has no default and stays null until set, so readers must allow for a missing display name.
     */
    public String displayName;

    public AudioType getAudioType() {
        return audioType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isAutoSubscribe() {
        return autoSubscribe;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    public void setAutoSubscribe(boolean autoSubscribe) {
        this.autoSubscribe = autoSubscribe;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }
}
