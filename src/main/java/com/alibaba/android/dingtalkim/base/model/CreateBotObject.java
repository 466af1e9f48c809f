/*
 * App-side serializable copy of a bot creation request, with each field marked by
 * SerializationOptions; fromIDLModel builds it from a decoded CreateBotModel and returns null for
 * null input.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.Map;

import unnamed.SerializationOptions;

public class CreateBotObject implements Serializable {

    private static final long serialVersionUID = -3206806040338743081L;

    /**
     * 模板ID
     */
    @SerializationOptions
    public long mTemplateId;

    /**
     * 机器人的自定义名字
     */
    @SerializationOptions
    public String mName;

    /**
     * 自定义的图标id
     */
    @SerializationOptions
    public String mIcon;

    /**
     * 需要关联机器人的会话id
     */
    @SerializationOptions
    public String mCid;

    /**
     * extension service
     */
    @SerializationOptions
    public Map<String, String> mExtension;

    public static CreateBotObject fromIDLModel(CreateBotModel createBotModel) {
        if (createBotModel != null) {
            CreateBotObject createBotObject = new CreateBotObject();
            // The boxed id is unwrapped by ConvertVoUtil, which decides what a missing id becomes;
            // the other fields are assigned as they are, so the extension map is shared with the
            // model.
            createBotObject.mTemplateId = ConvertVoUtil.convertLong(createBotModel.templateId);
            createBotObject.mName = createBotModel.name;
            createBotObject.mIcon = createBotModel.icon;
            createBotObject.mCid = createBotModel.cid;
            createBotObject.mExtension = createBotModel.extension;
            return createBotObject;
        }
        return null;
    }

}
