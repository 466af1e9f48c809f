/*
 * Carries a user's openId, a status-bit tag and an extension tag, and converts them to and from
 * OpenIdExModel, singly or as lists. The single converters return null for null input. The list
 * converters return null for a null or empty list and skip any element whose conversion gives
 * null, so the result can be shorter than the input. Going to the model copies the fields
 * directly. Coming back from the model reads openId and tag through Utils.longOrZero before
 * storing them in primitive longs.
 */
package com.alibaba.wukong.im;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenIdExObject implements Serializable {
    private static final long serialVersionUID = -1118298990001490515L;

    @JSONField(name = "openId")
    private long openId;// 用户的openId

    @JSONField(name = "tag")
    private long tag;// 用户状态位

    @JSONField(name = "extTag")
    private String extTag;// 用户扩展字段

    public static OpenIdExModel convert2IdlModel(OpenIdExObject object) {
        if (object == null) {
            return null;
        }

        OpenIdExModel model = new OpenIdExModel();
        model.openId = object.openId;
        model.tag = object.tag;
        model.extTag = object.extTag;
        return model;
    }

    public static List<OpenIdExModel> convert2IdlModelList(List<OpenIdExObject> objects) {
        // An empty list gives null, not an empty list, so callers must check for null in both
        // cases.
        if (objects == null || objects.isEmpty())
            return null;

        List<OpenIdExModel> models = new ArrayList<>();
        for (OpenIdExObject object : objects) {
            OpenIdExModel model = convert2IdlModel(object);
            // convert2IdlModel gives null only for a null element, so null entries are dropped
            // here and the rest keep their order.
            if (model != null) {
                models.add(model);
            }
        }

        return models;
    }

    public static OpenIdExObject fromIdl(OpenIdExModel model) {
        if (model == null) {
            return null;
        }

        OpenIdExObject object = new OpenIdExObject();
        // The primitive fields cannot hold a missing value, so both longs go through
        // Utils.longOrZero instead of being assigned straight from the model.
        object.openId = Utils.longOrZero(model.openId);
        object.tag = Utils.longOrZero(model.tag);
        object.extTag = model.extTag;

        return object;
    }

    public static List<OpenIdExObject> fromIdlList(List<OpenIdExModel> models) {
        if (models == null || models.isEmpty())
            return null;

        // A non-empty input of only null models still yields an empty list here, unlike the null
        // returned for an empty input.
        List<OpenIdExObject> list = new ArrayList<>();
        for (OpenIdExModel model : models) {
            OpenIdExObject object = fromIdl(model);
            if (object != null) {
                list.add(object);
            }
        }

        return list;
    }

    public String getExtTag() {
        return extTag;
    }

    public long getOpenId() {
        return openId;
    }

    public long getTag() {
        return tag;
    }

    public void setExtTag(String extTag) {
        this.extTag = extTag;
    }

    public void setOpenId(long openId) {
        this.openId = openId;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }
}
