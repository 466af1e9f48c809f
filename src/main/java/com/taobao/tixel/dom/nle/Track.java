package com.taobao.tixel.dom.nle;

import com.taobao.tixel.dom.Metadata;

import java.io.Serializable;
import java.util.Map;

import unnamed.Nullable3;
import unnamed.PropertyNode;

/**
 * Every accessor that returns a map, metadata or name may return null.
 */
public interface Track extends PropertyNode, Serializable {

    /**
     * -1 has all 32 bits set, so it selects every shard.
     */
    int SHARD_MASK_ALL = -1;

    @Nullable3
    Map<String, String> getExtras();

    float getInPoint();

    @Nullable3
    Metadata<? extends Track> getMetadata();

    @Nullable3
    String getName();

    float getOutPoint();

    int getShardMask();

    float getStartTime();

    void setExtras(@Nullable3 Map<String, String> extras);

    void setInPoint(float value);

    void setMetadata(@Nullable3 Metadata<? extends Track> value);

    void setName(@Nullable3 String value);

    void setOutPoint(float value);

    void setShardMask(int value);

    void setStartTime(float value);
}
