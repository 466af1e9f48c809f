/*
 * Carries a boolean setting, an int count and a nested LiveMarqueeObject, all tagged for
 * serialization, with a toString that joins them.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public final class LiveSecuritySettingObject implements Serializable {
    private static final long serialVersionUID = 3473514714527530928L;
    @SerializationOptions
    @FieldKey("enableWatchLiveOnlyDingtalk")
    public boolean enableWatchLiveOnlyDingtalk;
    @SerializationOptions
    @FieldKey("watchUserDidCount")
    public int watchUserDidCount;
    @SerializationOptions
    @FieldKey("liveMarqueeModel")
    public LiveMarqueeObject liveMarqueeModel;

    @Override
    public String toString() {
        // Concatenation calls liveMarqueeModel's own toString, and a null model prints as null
        // without throwing.
        return "{enableWatchLiveOnlyDingtalk=" + enableWatchLiveOnlyDingtalk
                + ", watchUserDidCount=" + watchUserDidCount
                + ", liveMarqueeModel=" + liveMarqueeModel
                + '}';
    }
}
