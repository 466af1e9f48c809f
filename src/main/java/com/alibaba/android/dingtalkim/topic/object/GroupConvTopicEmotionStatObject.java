/*
 * Turns emotion statistic models, each a name with a count, into serializable objects, either one
 * at a time or as a list. The list overload calls the single overload for each element and drops
 * any element that comes back null.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionStatModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupConvTopicEmotionStatObject implements Serializable {
    private static final long serialVersionUID = -5020327184426126409L;
    public int emotionCount;
    public String emotionName;

    /**
     * A null list gives null, while an empty list gives a new empty list; for example, input [a,
     * null, b] yields a two-element list holding a's and b's objects in that order.
     */
    public static List<GroupConvTopicEmotionStatObject> fromIdl(List<GroupConvTopicEmotionStatModel> groupConvTopicEmotionStat) {
        if (null == groupConvTopicEmotionStat) {
            return null;
        }

        List<GroupConvTopicEmotionStatObject> object = new ArrayList<>();
        for (GroupConvTopicEmotionStatModel statModel : groupConvTopicEmotionStat) {
            GroupConvTopicEmotionStatObject statObject = GroupConvTopicEmotionStatObject.fromIdl(statModel);
            if (null != statObject) {
                object.add(statObject);
            }
        }
        return object;
    }

    public static GroupConvTopicEmotionStatObject fromIdl(GroupConvTopicEmotionStatModel statModel) {
        if (null == statModel) {
            return null;
        }

        GroupConvTopicEmotionStatObject object = new GroupConvTopicEmotionStatObject();
        object.emotionName = statModel.emotionName;
        // The count goes through ConvertVoUtil before it is stored in the primitive int field.
        object.emotionCount = ConvertVoUtil.convertInteger(statModel.emotionCount);
        return object;
    }

}
