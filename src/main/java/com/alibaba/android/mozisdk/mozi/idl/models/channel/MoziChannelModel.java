/*
 * Models a channel: base properties, id, creation and close times, status, creator, nested
 * settings and a map of custom attributes. decode receives values one index at a time, each index
 * matching a field's FieldIndex number, and nested models such as base, creator and settings
 * arrive as built objects that are only cast here.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.channel;

import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziBaseModel;
import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziUserModel;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziChannelModel implements IntPayloadDecoder {

    /**
     * 基本属性
     */
    @FieldIndex(1)
    public MoziBaseModel               base;

    /**
     * 频道 id
     */
    @FieldIndex(2)
    public String                      channelId;

    /**
     * 频道创建时间
     */
    @FieldIndex(3)
    public Long                        createTime;

    /**
     * 频道关闭时间
     */
    @FieldIndex(4)
    public Long                        closeTime;

    /**
     * 频道状态
     */
    @FieldIndex(5)
    public Integer                     status;

    /**
     * 频道创建者
     */
    @FieldIndex(6)
    public MoziUserModel               creator;

    /**
     * 频道相关配置
     */
    @FieldIndex(7)
    public MoziChannelSettingsModel    settings;

    /**
     * 频道自定义属性
     */
    @FieldIndex(8)
    public Map<String, String>         attributes;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.base = (MoziBaseModel)val;
                break;
            case 2:
                this.channelId = (String)val;
                break;
            case 3:
                // createTime and closeTime stay null until their index is decoded, so code reading
                // them must handle null before unboxing.
                this.createTime = (Long)val;
                break;
            case 4:
                this.closeTime = (Long)val;
                break;
            case 5:
                this.status = (Integer)val;
                break;
            case 6:
                this.creator = (MoziUserModel)val;
                break;
            case 7:
                this.settings = (MoziChannelSettingsModel)val;
                break;
            case 8:
                // The cast to Map<String, String> is unchecked: entries are not type-checked here,
                // so a map holding other types fails only when an entry is read as a String.
                this.attributes = (Map<String, String>)val;
                break;
        }
    }
}
