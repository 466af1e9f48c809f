/*
 * An audio track that holds a file path, a mute flag, a volume and an optional time edit. fastjson
 * writes it under the type name "audio".
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.AudioTrack;

import android.annotation.Nullable;
import unnamed.TimeEdit;

@JSONType(
        typeName = DefaultAudioTrack.TYPE_NAME,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public final class DefaultAudioTrack extends AbstractTrack implements AudioTrack {
    private String filePath;
    /**
     * Defaults are unmuted at full volume (1.0). setVolume does not check the range of the value.
     */
    private boolean mute = false;
    private float volume = 1.0f;
    /**
     * This stays null until setTimeEdit is called.
     */
    private TimeEdit timeEdit;

    static final String TYPE_NAME = "audio";

    @Override
    public String getPath() {
        return filePath;
    }

    @Override
    public boolean isMute() {
        return this.mute;
    }

    @Nullable
    @Override
    public TimeEdit getTimeEdit() {
        return this.timeEdit;
    }

    @Override
    public void setTimeEdit(@Nullable TimeEdit value) {
        this.timeEdit = value;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void setPath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void setVolume(float value) {
        this.volume = value;
    }

}
