/*
 * Serializable wrapper holding one custom extension item, serialized under the explicit key
 * "extension".
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class LiveRoomNoticeWidgetExtensionObject implements Serializable {
    private static final long serialVersionUID = 8242752488066935271L;

    @SerializationOptions
    @FieldKey("extension")
    public LiveRoomCustomExtensionItemObject extension;
}
