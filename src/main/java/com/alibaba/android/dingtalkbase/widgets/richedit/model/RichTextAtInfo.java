/*
 * Holds two nullable maps keyed by Long, atNames and atIds, reachable both as public fields and
 * through getters and setters over those same fields.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.Map;

import android.annotation.Nullable;

public final class RichTextAtInfo {
    @Nullable
    public Map<Long, String> atNames;

    @Nullable
    public Map<Long, String> atIds;

    @Nullable
    public final Map<Long, String> getAtIds() {
        return atIds;
    }

    @Nullable
    public final Map<Long, String> getAtNames() {
        return atNames;
    }

    public final void setAtIds(@Nullable Map<Long, String> value) {
        atIds = value;
    }

    public final void setAtNames(@Nullable Map<Long, String> value) {
        atNames = value;
    }
}
