/*
 * Wraps a batch of topic replies with a flag telling whether more replies exist, and builds it
 * from the reply-list model through formIdl.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyList;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GroupTopicReplyListObject implements Serializable {
    private static final long serialVersionUID = 6064248352058902661L;

    /**
     * 回复列表
     */
    @JSONField(name = "replys")
    public List<GroupTopicReplyObject> mReplyObjectList;
    /**
     * 是否有更多回复
     */
    @JSONField(name = "hasMoreReplys")
    public boolean mHasMoreReplies;

    /**
     * Returns null for a null model. The replies go through the list form of
     * GroupTopicReplyObject.fromIdl, so a null list stays null, an empty one becomes empty, and
     * null elements are dropped.
     */
    public static GroupTopicReplyListObject formIdl(GroupConvTopicReplyList groupConvTopicList) {
        if (null == groupConvTopicList) {
            return null;
        }
        GroupTopicReplyListObject object = new GroupTopicReplyListObject();
        object.mReplyObjectList = GroupTopicReplyObject.fromIdl(groupConvTopicList.replys);
        object.mHasMoreReplies = ConvertVoUtil.convertBoolean(groupConvTopicList.hasMoreReplys);
        return object;
    }
}
