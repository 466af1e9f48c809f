/*
 * Serializable wrapper around one annotated list of custom extension items; the list stays null
 * unless set or deserialized.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;
import java.util.List;

import unnamed.SerializationOptions;

public class LiveRoomBottomToolsExtensionObject implements Serializable {
    private static final long serialVersionUID = 1584706376818332453L;

    @SerializationOptions
    public List<LiveRoomCustomExtensionItemObject> extensions;
}
