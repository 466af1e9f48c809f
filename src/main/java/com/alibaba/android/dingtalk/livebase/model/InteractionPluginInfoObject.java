/*
 * Describes one interaction plugin with an id, a pluginName and a pluginNameEn, an icon address,
 * and separate jump addresses for the anchor and the viewer, as public serializable fields.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * @Description: 交互组件
 */
public final class InteractionPluginInfoObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -6394374484192609713L;

    @SerializationOptions
    @FieldKey("pluginId")
    public String pluginId;

    @SerializationOptions
    @FieldKey("pluginName")
    public String pluginName;

    @SerializationOptions
    @FieldKey("pluginNameEn")
    public String pluginNameEn;

    @SerializationOptions
    @FieldKey("pluginIconUrl")
    public String pluginIconUrl;

    /**
     * The anchor and viewer each get their own address; nothing in this class chooses between
     * them.
     */
    @SerializationOptions
    @FieldKey("anchorJumpUrl")
    public String anchorJumpUrl;

    @SerializationOptions
    @FieldKey("viewerJumpUrl")
    public String viewerJumpUrl;
}
