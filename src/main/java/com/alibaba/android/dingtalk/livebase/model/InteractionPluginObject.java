package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * @Description: 互动组件
 */
public final class InteractionPluginObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = 1361780016731292130L;

    /**
     * 插件列表
     */
    @SerializationOptions
    @FieldKey("pluginList")
    public List<InteractionPluginInfoObject> pluginList;
}
