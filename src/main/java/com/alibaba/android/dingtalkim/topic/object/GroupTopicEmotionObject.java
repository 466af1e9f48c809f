/*
 * Converts topic emotion models, each recording who reacted, when, and with which type and name,
 * into serializable objects. The list overload walks the input by index, converts each element
 * with the single overload and keeps only non-null results, so the output follows the input order.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionModel;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class GroupTopicEmotionObject implements Serializable{
    private static final long serialVersionUID = -3597696933408368164L;
    @JSONField(name = "createAt")
    public long mCreateAt;
    @JSONField(name = "uid")
    public long mUid;
    @JSONField(name = "emotionType")
    public int mEmotionType;
    @JSONField(name = "emotionName")
    public String mEmotionName;

    /**
     * Returns null for a null model. Numeric fields go through ConvertVoUtil to fit the primitive
     * fields, and the name is copied as is.
     */
    public static GroupTopicEmotionObject fromIdl(GroupConvTopicEmotionModel emotionModel) {
        if (null == emotionModel) {
            return null;
        }
        GroupTopicEmotionObject object = new GroupTopicEmotionObject();
        object.mCreateAt = ConvertVoUtil.convertLong(emotionModel.createAt);
        object.mUid = ConvertVoUtil.convertLong(emotionModel.uid);
        object.mEmotionType = ConvertVoUtil.convertInteger(emotionModel.emotionType);
        object.mEmotionName = emotionModel.emotionName;
        return object;
    }

    /**
     * objects stays null unless models is non-null, so null input gives null and empty input gives
     * an empty list. The list is presized to the input size; for example, five models with one
     * null give four objects in a list of capacity five.
     */
    public static List<GroupTopicEmotionObject> fromIdl(List<GroupConvTopicEmotionModel> models) {
        List<GroupTopicEmotionObject> objects = null;
        if (null != models) {
            int size = models.size();
            objects = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                GroupTopicEmotionObject object = GroupTopicEmotionObject.fromIdl(models.get(i));
                if (null != object) {
                    objects.add(object);
                }
            }
        }
        return objects;
    }

}
