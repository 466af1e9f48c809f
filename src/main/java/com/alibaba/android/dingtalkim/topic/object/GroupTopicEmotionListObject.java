/*
 * Builds the serializable form of a set of topic emotions: the individual emotions, per-name
 * statistics, totals and a flag saying whether more emotions exist. fromIdl hands the two lists to
 * GroupTopicEmotionObject and GroupConvTopicEmotionStatObject and runs the scalar values through
 * ConvertVoUtil. The JSONField names make fastjson use the model's key names rather than the
 * m-prefixed field names.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionList;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public final class GroupTopicEmotionListObject implements Serializable {
    private static final long serialVersionUID = -6515060451595898168L;
    @JSONField(name = "emotions")
    public List<GroupTopicEmotionObject> mEmotions;
    @JSONField(name = "hasMoreEmotions")
    public boolean mHasMoreEmotions;
    @JSONField(name = "totalCount")
    public int mTotalCount;
    @JSONField(name = "emotionStats")
    public List<GroupConvTopicEmotionStatObject> mEmotionStats;
    @JSONField(name = "totalUserCount")
    public int mTotalUserCount;

    /**
     * Returns null for a null list model. A null emotions or emotionStats list in the model stays
     * null here, while an empty one becomes an empty list.
     */
    public static GroupTopicEmotionListObject fromIdl(GroupConvTopicEmotionList emotionList) {
        if (emotionList == null) {
            return null;
        }
        GroupTopicEmotionListObject object = new GroupTopicEmotionListObject();
        object.mHasMoreEmotions = ConvertVoUtil.convertBoolean(emotionList.hasMoreEmotions);
        object.mEmotions = GroupTopicEmotionObject.fromIdl(emotionList.emotions);
        object.mTotalCount = ConvertVoUtil.convertInteger(emotionList.totalCount);
        object.mEmotionStats = GroupConvTopicEmotionStatObject.fromIdl(emotionList.emotionStats);
        object.mTotalUserCount = ConvertVoUtil.convertInteger(emotionList.totalUserCount);
        return object;
    }

}
