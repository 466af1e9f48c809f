/*
 * Serializable wrapper for a list of custom extension items; its serialized key comes from the
 * card extension's key constant, so the two stay in step.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class LiveRoomMarketingExtensionObject implements Serializable {
    private static final long serialVersionUID = 4057906348218655976L;

    @SerializationOptions
    @FieldKey(LiveRoomCardExtensionObject.KEY_EXTENSIONS)
    public List<LiveRoomCustomExtensionItemObject> extensions;
}
