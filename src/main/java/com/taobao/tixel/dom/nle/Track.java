/*
 * The contract every timeline track keeps: start time, in and out points, a name, string extras,
 * metadata and a shard mask.
 */
package com.taobao.tixel.dom.nle;

import com.taobao.tixel.dom.Metadata;

import java.io.Serializable;
import java.util.Map;

import android.annotation.Nullable;
import unnamed.PropertyNode;

public interface Track extends PropertyNode, Serializable {

    /**
     * Every bit is set. AbstractTrack starts its shard mask at this same value, -1, so a new track
     * matches every shard unless setShardMask changes it.
     */
    int SHARD_MASK_ALL = -1;

    @Nullable
    Map<String, String> getExtras();

    float getInPoint();

    @Nullable
    Metadata<? extends Track> getMetadata();

    @Nullable
    String getName();

    float getOutPoint();

    int getShardMask();

    float getStartTime();

    void setExtras(@Nullable Map<String, String> extras);

    void setInPoint(float value);

    void setMetadata(@Nullable Metadata<? extends Track> value);

    void setName(@Nullable String value);

    void setOutPoint(float value);

    void setShardMask(int value);

    void setStartTime(float value);
}
