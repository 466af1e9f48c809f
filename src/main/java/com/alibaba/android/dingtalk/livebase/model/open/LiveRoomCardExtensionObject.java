/*
 * Serializable wrapper around an annotated list of custom extension items; its key constant is
 * also used by another class's field key annotation.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;
import java.util.List;

import unnamed.SerializationOptions;

public class LiveRoomCardExtensionObject implements Serializable {

    public static final String KEY_EXTENSIONS = "extensions";
    private static final long serialVersionUID = -2415694325969273911L;

    @SerializationOptions
    public List<LiveRoomCustomExtensionItemObject> extensions;
}
