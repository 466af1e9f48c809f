/*
 * Serializable flat record for one custom extension item: texts, a link, an icon media id, layout
 * and placement integers, and optional nested praise and product objects. All fields carry the
 * serialization annotation.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class LiveRoomCustomExtensionItemObject implements Serializable {
    /**
     * Values meant for layoutType; nothing here enforces them, so any int is accepted.
     */
    public static final int LAYOUT_TYPE_FLOAT = 0;
    public static final int LAYOUT_TYPE_ACTION = 1;
    public static final int LAYOUT_TYPE_FORECAST = 2;
    private static final long serialVersionUID = 846047219385635654L;

    @SerializationOptions
    public String actionButtonText;

    @SerializationOptions
    public String bizType;

    @SerializationOptions
    public String content;

    @SerializationOptions
    public int extType;

    @SerializationOptions
    public String iconMediaId;

    @SerializationOptions
    public String jumpUrl;

    @SerializationOptions
    public int layoutType;

    /**
     * Boxed, so an absent number can stay null, unlike the primitive int fields that default to 0.
     */
    @SerializationOptions
    public Integer numberInteger;

    @SerializationOptions
    public PraiseConfigObject praiseConfigObject;

    @SerializationOptions
    public PromoteProductAdditionalObject promoteProductAdditionalObject;

    @SerializationOptions
    public int slotId;

    @SerializationOptions
    public String title;

    @SerializationOptions
    public int zoneId;
}
