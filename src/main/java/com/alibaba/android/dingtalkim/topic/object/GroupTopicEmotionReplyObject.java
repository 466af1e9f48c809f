/*
 * Maps an emotion reply request between its model and a serializable object. It carries the
 * emotion type and name, the source message and sender, mCid, a newer type field, an optional text
 * emotion, an operation type and a string extension map. fromIdl and toIdl copy the same nine
 * fields, so a round trip keeps all of them.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyRequest;

import java.io.Serializable;
import java.util.Map;

import android.annotation.Nullable;

public final class GroupTopicEmotionReplyObject implements Serializable {

    private static final long serialVersionUID = -4579611297088039747L;
    public int mEmotionType;
    public long mSourceMessageId;
    public long mSourceSenderId;
    public String mEmotionName;
    /**
     * mCid may be null and is passed unchanged in both directions.
     */
    @Nullable
    public String mCid;
    public int emotionTypeV2;
    public TextEmotionObject textEmotion;
    public int operateType;
    public Map<String, String> extension;

    /**
     * Returns null for a null request. Integer and long values pass through ConvertVoUtil, and the
     * text emotion passes through TextEmotionObject.fromIdl.
     */
    public static GroupTopicEmotionReplyObject fromIdl(GroupConvTopicEmotionReplyRequest reply) {

        if (reply == null) {
            return null;
        }
        GroupTopicEmotionReplyObject object = new GroupTopicEmotionReplyObject();
        object.mEmotionType = ConvertVoUtil.convertInteger(reply.emotionType);
        object.mSourceMessageId = ConvertVoUtil.convertLong(reply.sourceMessageId);
        object.mSourceSenderId = ConvertVoUtil.convertLong(reply.sourceSenderId);
        object.mEmotionName = reply.emotionName;
        object.mCid = reply.cid;
        object.emotionTypeV2 = reply.emotionTypeV2;
        object.textEmotion = TextEmotionObject.fromIdl(reply.textEmotion);
        object.operateType = ConvertVoUtil.convertInteger(reply.operateType);
        // The map reference is assigned, not copied, so the object and the model share one map,
        // and a change made through either one shows in the other.
        object.extension = reply.extension;
        return object;
    }

    /**
     * Returns null for null input. The text emotion is rebuilt through TextEmotionObject.toIdl,
     * while the extension map is shared with the object rather than copied.
     */
    public static GroupConvTopicEmotionReplyRequest toIdl(GroupTopicEmotionReplyObject replyObject) {
        if (replyObject == null) {
            return null;
        }
        GroupConvTopicEmotionReplyRequest replyRequest = new GroupConvTopicEmotionReplyRequest();
        replyRequest.emotionType = replyObject.mEmotionType;
        replyRequest.sourceMessageId = replyObject.mSourceMessageId;
        replyRequest.sourceSenderId = replyObject.mSourceSenderId;
        replyRequest.emotionName = replyObject.mEmotionName;
        replyRequest.cid = replyObject.mCid;
        replyRequest.emotionTypeV2 = replyObject.emotionTypeV2;
        replyRequest.textEmotion = TextEmotionObject.toIdl(replyObject.textEmotion);
        replyRequest.operateType = replyObject.operateType;
        replyRequest.extension = replyObject.extension;
        return replyRequest;
    }

}
