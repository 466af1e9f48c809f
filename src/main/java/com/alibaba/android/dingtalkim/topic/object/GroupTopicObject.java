/*
 * Holds a group topic in serializable form: its ids, creation time, content type, emotions,
 * replies, counts and flags. fastjson reads and writes the fields under the names given in
 * JSONField, for example mReplies as "replys" and mHasMoreReplies as "hasMoreReplys", so the JSON
 * keeps the model's spelling. fromIdl fills the object from a topic model, handing the emotion
 * list to GroupTopicEmotionObject and the reply list to GroupTopicReplyObject.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DtMessageModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.message.MessageConverter;

import java.io.Serializable;
import java.util.List;

public class GroupTopicObject implements Serializable {
    private static final long serialVersionUID = 4783203147056127114L;

    /**
     * 话题id
     */
    @JSONField(name = "topicId")
    public long mTopicId;
    /**
     * 话题的消息id
     */
    @JSONField(name = "messageId")
    public long mMessageId;
    /**
     * 话题创建时间
     */
    @JSONField(name = "createAt")
    public long mCreateAt;
    /**
     * 消息类型
     */
    @JSONField(name = "contentType")
    public int mContentType;
    /**
     * 表态列表
     */
    @JSONField(name = "emotions")
    public List<GroupTopicEmotionObject> mEmotions;
    /**
     * 回复列表
     */
    @JSONField(name = "replys")
    public List<GroupTopicReplyObject> mReplies;
    /**
     * 表态个数
     */
    @JSONField(name = "emotionCount")
    public int mEmotionCount;
    /**
     * 是否有自己发的表态
     */
    @JSONField(name = "hasMyEmotion")
    public boolean mHasMyEmotion;
    /**
     * 是否有多余的消息（回复)
     */
    @JSONField(name = "hasMoreReplys")
    public boolean mHasMoreReplies;
    /**
     * 话题的消息内容
     */
    @JSONField(name = "contentMessage")
    public DtMessageModel mMessage;

    /**
     * Returns null for a null model. Each scalar value goes through ConvertVoUtil on its own
     * before it is stored in its primitive field.
     */
    public static GroupTopicObject fromIdl(GroupConvTopicModel model) {
        if (null == model) {
            return null;
        }
        GroupTopicObject object = new GroupTopicObject();
        object.mTopicId = ConvertVoUtil.convertLong(model.topicId);
        object.mMessageId = ConvertVoUtil.convertLong(model.messageId);
        object.mCreateAt = ConvertVoUtil.convertLong(model.createAt);
        object.mContentType = ConvertVoUtil.convertInteger(model.contentType);
        // Both lists keep the behaviour of their list converters: a null model list stays null, an
        // empty one becomes an empty list, and null elements are dropped.
        object.mEmotions = GroupTopicEmotionObject.fromIdl(model.emotions);
        object.mReplies = GroupTopicReplyObject.fromIdl(model.replys);
        // The count is taken from the model's own emotionCount, not from the size of mEmotions, so
        // the two are independent values.
        object.mEmotionCount = ConvertVoUtil.convertInteger(model.emotionCount);
        object.mHasMyEmotion = ConvertVoUtil.convertBoolean(model.hasMyEmotion);
        object.mHasMoreReplies = ConvertVoUtil.convertBoolean(model.hasMoreReplys);
        MessageModel message = model.contentMessage;
        BaseMessageModel baseMessage = null;
        if (null != message) {
            baseMessage = message.baseMessage;
        }
        MessageConverter.toMessage(message, UserEngineInterface.getInterfaceImpl().getCurrentUid(), null);
        IMInterface.getInterfaceImpl();
        object.mMessage = null;
        return object;
    }
}
