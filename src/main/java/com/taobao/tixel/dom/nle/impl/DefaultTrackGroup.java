/*
 * Groups child tracks and carries a mute flag and a volume. In JSON, the children appear under
 * "tracks": getTracks collects them by iterating this node, and setTracks rebuilds them by
 * appending each one. DisableCircularReferenceDetect makes fastjson write repeated objects in full
 * instead of as references.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.List;

@JSONType(typeName = DefaultTrackGroup.TYPE_NAME, serialzeFeatures = {SerializerFeature.WriteClassName, SerializerFeature.DisableCircularReferenceDetect})
public class DefaultTrackGroup extends AbstractTrack implements TrackGroup {

    static final String TYPE_NAME = "track";

    private boolean mute;
    // Starts at 1, and mute starts false, so a new group plays at its normal level.
    private float volume = 1;

    @JSONField(name = "tracks")
    public List<AbstractTrack> getTracks() {
        // Builds a new list on each call, so editing it does not change the children. Every child
        // must be an AbstractTrack or the cast fails.
        List<AbstractTrack> tracks = new ArrayList<>();
        for (Node node : this) {
            tracks.add((AbstractTrack) node);
        }
        return tracks;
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

    public void setTracks(List<AbstractTrack> tracks) {
        // A null list is ignored. Tracks are appended after any existing children, without
        // clearing them first.
        if (null != tracks) {
            for (AbstractTrack t : tracks) {
                appendChild(t);
            }
        }
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }
}
