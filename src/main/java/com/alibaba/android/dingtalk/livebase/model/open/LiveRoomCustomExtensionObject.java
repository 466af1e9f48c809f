/*
 * Serializable container that gathers the per-area extension objects of a live room, each
 * annotated for serialization. Three fields share the bottom-tools list type, so praise and
 * recommend-card data arrive as lists of generic extension items.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class LiveRoomCustomExtensionObject implements Serializable {
    private static final long serialVersionUID = -6246365632222115234L;

    @SerializationOptions
    public LiveRoomAnchorViewExtensionObject anchorViewExtension;

    @SerializationOptions
    public LiveRoomBottomToolsExtensionObject bottomToolsExtension;

    @SerializationOptions
    public LiveRoomCardExtensionObject cardExtension;

    @SerializationOptions
    public LiveRoomMarketingExtensionObject liveRoomMarketingExtensionObject;

    @SerializationOptions
    public LiveRoomNoticeWidgetExtensionObject noticeWidgetExtensionObject;

    @SerializationOptions
    public LiveRoomBottomToolsExtensionObject praiseConfigExtensionObject;

    @SerializationOptions
    public LiveRoomBottomToolsExtensionObject recommendCardExtensionObject;
}
