/*
 * Holds the media choices a session starts with as public fields, read through getters. The camera
 * has two getter and setter pairs, and both read and write the same cameraOn field.
 */
package com.alibaba.android.mozisdk.conf;

/**
 * The media state a session starts with: camera and mic on, front camera, speaker audio,
 * publishing on. applied marks a preset a session has taken over.
 */
public class ConfPreset {
    public boolean cameraOn = true;
    public boolean micOn = true;
    public boolean frontCamera = true;
    /**
     * cameraLocked, stageLimited and autoAnswer start false; autoAnswer has no getter here and is
     * read as a field.
     */
    public boolean cameraLocked;
    public boolean stageLimited;
    public boolean publishEnabled = true;
    public boolean autoAnswer;
    public boolean applied;
    public AudioType audioType = AudioType.Speaker;

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public boolean isCameraOpen() {
        return cameraOn;
    }

    /**
     * Writes the same field as setCameraOn, so the later call through either pair wins.
     */
    public void setCameraOpen(boolean open) {
        this.cameraOn = open;
    }

    public boolean isMicOpen() {
        return micOn;
    }

    public void setMicOpen(boolean open) {
        this.micOn = open;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isCameraLocked() {
        return cameraLocked;
    }

    public boolean isStageLimited() {
        return stageLimited;
    }

    public boolean isPublishEnabled() {
        return publishEnabled;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
