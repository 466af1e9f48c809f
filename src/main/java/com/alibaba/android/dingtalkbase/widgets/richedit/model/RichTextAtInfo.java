package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.Map;

import unnamed.Nullable2;

/**
 * Not Serializable, unlike the other model classes here. The public fields and the accessors reach
 * the same maps.
 */
public final class RichTextAtInfo {
    @Nullable2
    public Map<Long, String> atNames;

    @Nullable2
    public Map<Long, String> atIds;

    @Nullable2
    public final Map<Long, String> getAtIds() {
        return atIds;
    }

    @Nullable2
    public final Map<Long, String> getAtNames() {
        return atNames;
    }

    public final void setAtIds(@Nullable2 Map<Long, String> value) {
        atIds = value;
    }

    public final void setAtNames(@Nullable2 Map<Long, String> value) {
        atNames = value;
    }
}
