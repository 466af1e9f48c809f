/*
 * Holds a video clip track's state for a document: the played path, the imported-from path, a mute
 * flag and a volume. Each accessor reads or sets its field directly, with no checks. fastjson
 * writes the track with its class name, under the type name in TYPE_NAME.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.VideoTrack;

/**
 * Defaults are not muted and volume 1.0; both paths start null.
 */
@JSONType(
        typeName = DefaultVideoTrack.TYPE_NAME,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultVideoTrack extends AbstractTrack implements VideoTrack {

    static final String TYPE_NAME = "video";

    private String path;
    private String originalPath;
    private boolean mute = false;
    /**
     * The volume is stored as given, with no range check.
     */
    private float volume = 1.0f;

    @Override
    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }
}
