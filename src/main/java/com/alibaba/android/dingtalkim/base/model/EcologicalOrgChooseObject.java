/*
 * Converts organization choice entries between the nullable indexed model and a serializable
 * object with JSON-annotated primitive fields, either one at a time or as whole lists. fromIdl
 * runs the boxed numbers and flags through ConvertVoUtil to get primitives. toIdl boxes them back,
 * so every numeric and boolean field of a model it builds is non-null even if the original model
 * had nulls.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.SerializationOptions;

public class EcologicalOrgChooseObject implements Serializable {
    /**
     * A fixed stream id, so Java serialization keeps treating saved instances as this class.
     */
    private static final long serialVersionUID = -3141486644560609879L;
    @JSONField(name = "orgId")
    @SerializationOptions
    public long orgId;
    @JSONField(name = "orgName")
    @SerializationOptions
    public String orgName;
    @JSONField(name = "belongOrgId")
    @SerializationOptions
    public long belongOrgId;
    @JSONField(name = "belongOrgName")
    @SerializationOptions
    public String belongOrgName;
    @JSONField(name = "logoMediaId")
    @SerializationOptions
    public String logoMediaId;
    @JSONField(name = "corpId")
    @SerializationOptions
    public String corpId;
    @JSONField(name = "industryCode")
    @SerializationOptions
    public int industryCode;
    @JSONField(name = "tags")
    @SerializationOptions
    public String tags;
    @JSONField(name = "source")
    @SerializationOptions
    public String source;
    @JSONField(name = "extension")
    @SerializationOptions
    public String extension;
    @JSONField(name = "canChoose")
    @SerializationOptions
    public boolean canChoose;
    @JSONField(name = "defaultChoose")
    @SerializationOptions
    public boolean defaultChoose;
    @JSONField(name = "type")
    @SerializationOptions
    public int type;
    @JSONField(name = "cannotChooseReason")
    @SerializationOptions
    public String cannotChooseReason;
    @JSONField(name = "comment")
    @SerializationOptions
    public String comment;

    /**
     * Returns null for a null model; strings are copied by reference.
     */
    public static EcologicalOrgChooseObject fromIdl(EcologicalOrgChooseModel model) {
        if (model == null) {
            return null;
        }
        EcologicalOrgChooseObject object = new EcologicalOrgChooseObject();
        object.orgId = ConvertVoUtil.convertLong(model.orgId);
        object.orgName = model.orgName;
        object.belongOrgId = ConvertVoUtil.convertLong(model.belongOrgId);
        object.belongOrgName = model.belongOrgName;
        object.logoMediaId = model.logoMediaId;
        object.corpId = model.corpId;
        object.industryCode = ConvertVoUtil.convertInteger(model.industryCode);
        object.tags = model.tags;
        object.source = model.source;
        object.extension = model.extension;
        object.canChoose = ConvertVoUtil.convertBoolean(model.canChoose);
        object.defaultChoose = ConvertVoUtil.convertBoolean(model.defaultChoose);
        // type alone gets an explicit default of -1, unlike the other numbers, which use
        // ConvertVoUtil's single-argument form.
        object.type = ConvertVoUtil.convertInteger(model.type, -1);
        object.cannotChooseReason = model.cannotChooseReason;
        object.comment = model.comment;
        return object;
    }

    /**
     * A null list gives null and an empty list gives an empty list. Null entries are skipped, so
     * the result can be shorter than the input: three models with one null give two objects.
     */
    public static List<EcologicalOrgChooseObject> fromIdlList(List<EcologicalOrgChooseModel> models) {
        if (models == null) {
            return null;
        }
        ArrayList<EcologicalOrgChooseObject> objects = new ArrayList<>();
        for (EcologicalOrgChooseModel model : models) {
            if (model == null) {
                continue;
            }
            objects.add(fromIdl(model));
        }
        return objects;
    }

    /**
     * Every primitive is autoboxed here, so an unset orgId becomes 0L in the model rather than
     * null.
     */
    public static EcologicalOrgChooseModel toIdl(EcologicalOrgChooseObject object) {
        if (object == null) {
            return null;
        }
        EcologicalOrgChooseModel model = new EcologicalOrgChooseModel();
        model.orgId = object.orgId;
        model.orgName = object.orgName;
        model.belongOrgId = object.belongOrgId;
        model.belongOrgName = object.belongOrgName;
        model.logoMediaId = object.logoMediaId;
        model.corpId = object.corpId;
        model.industryCode = object.industryCode;
        model.tags = object.tags;
        model.source = object.source;
        model.extension = object.extension;
        model.canChoose = object.canChoose;
        model.defaultChoose = object.defaultChoose;
        model.type = object.type;
        model.cannotChooseReason = object.cannotChooseReason;
        model.comment = object.comment;
        return model;
    }

    /**
     * Mirrors fromIdlList: a null list gives null and null entries are dropped.
     */
    public static List<EcologicalOrgChooseModel> toIdlList(List<EcologicalOrgChooseObject> objects) {
        if (objects == null) {
            return null;
        }
        ArrayList<EcologicalOrgChooseModel> models = new ArrayList<>();
        for (EcologicalOrgChooseObject object : objects) {
            if (object == null) {
                continue;
            }
            models.add(toIdl(object));
        }
        return models;
    }
}
