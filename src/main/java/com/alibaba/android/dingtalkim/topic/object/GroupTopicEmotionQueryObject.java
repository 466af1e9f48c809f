/*
 * Carries the parameters of a topic emotion query and converts them in both directions with the
 * request model. The parameters are the topic, the source message, the emotion type and name, the
 * sort type, the page size and a last createAt value. fromIdl and toIdl copy the same seven
 * fields, so a round trip keeps all of them. Only fromIdl passes the numbers through
 * ConvertVoUtil.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionQueryRequest;

import java.io.Serializable;

public final class GroupTopicEmotionQueryObject implements Serializable {
    private static final long serialVersionUID = -1554582406511361213L;
    public long mTopicId;
    public long mLastCreateAt;
    public int mEmotionType;
    public int mPageSize;
    public int mSortType;
    public String mEmotionName;
    public long mSourceMessageId;

    /**
     * Returns null for a null request instead of building an object whose fields hold only their
     * defaults.
     */
    public static GroupTopicEmotionQueryObject fromIdl(GroupConvTopicEmotionQueryRequest request) {
        if (request == null) {
            return null;
        }

        GroupTopicEmotionQueryObject object = new GroupTopicEmotionQueryObject();
        object.mTopicId = ConvertVoUtil.convertLong(request.topicId);
        object.mLastCreateAt = ConvertVoUtil.convertLong(request.lastCreateAt);
        object.mEmotionType = ConvertVoUtil.convertInteger(request.emotionType);
        object.mPageSize = ConvertVoUtil.convertInteger(request.pageSize);
        object.mSortType = ConvertVoUtil.convertInteger(request.sortType);
        object.mEmotionName = request.emotionName;
        object.mSourceMessageId = ConvertVoUtil.convertLong(request.sourceMessageId);
        return object;
    }

    /**
     * Returns null for null input. Otherwise it fills a new request from the object's fields, so
     * any value left unset on the object arrives as its Java default, such as 0 for the numbers or
     * null for the name.
     */
    public static GroupConvTopicEmotionQueryRequest toIdl(GroupTopicEmotionQueryObject object) {
        if (object == null) {
            return null;
        }

        GroupConvTopicEmotionQueryRequest request = new GroupConvTopicEmotionQueryRequest();
        request.emotionType = object.mEmotionType;
        request.topicId = object.mTopicId;
        request.pageSize = object.mPageSize;
        request.lastCreateAt = object.mLastCreateAt;
        request.sortType = object.mSortType;
        request.emotionName = object.mEmotionName;
        request.sourceMessageId = object.mSourceMessageId;
        return request;
    }

}
