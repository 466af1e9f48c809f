/*
 * Maps an emotion-recall request between its model and a serializable object. It carries the
 * source message and sender, the emotion name, the older and newer type fields, and an optional
 * text emotion. Both directions hand the text emotion to TextEmotionObject, so a null text emotion
 * stays null either way.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallRequest;

import java.io.Serializable;

import android.annotation.Nullable;

public final class GroupTopicEmotionRecallObject implements Serializable {
    private static final long serialVersionUID = -2610803977135740921L;

    /**
     * Although marked deprecated, this field is still copied in both directions alongside
     * emotionTypeV2.
     */
    @Deprecated
    public int mEmotionType;
    public long mSourceMessageId;
    public long mSourceSenderId;
    public String mEmotionName;
    @Nullable
    public String mCid;
    public int emotionTypeV2;
    public TextEmotionObject textEmotion;

    /**
     * Returns null for a null request. The type, message and sender values go through
     * ConvertVoUtil, while emotionTypeV2 and the name are assigned directly.
     */
    public static GroupTopicEmotionRecallObject fromIdl(GroupConvTopicEmotionRecallRequest recallRequest) {
        if (recallRequest == null) {
            return null;
        }
        GroupTopicEmotionRecallObject object = new GroupTopicEmotionRecallObject();
        object.mEmotionType = ConvertVoUtil.convertInteger(recallRequest.emotionType);
        object.mSourceMessageId = ConvertVoUtil.convertLong(recallRequest.sourceMessageId);
        object.mSourceSenderId = ConvertVoUtil.convertLong(recallRequest.sourceSenderId);
        object.mEmotionName = recallRequest.emotionName;
        object.emotionTypeV2 = recallRequest.emotionTypeV2;
        object.textEmotion = TextEmotionObject.fromIdl(recallRequest.textEmotion);
        return object;
    }

    /**
     * Returns null for null input. Otherwise it builds a fresh request field by field and rebuilds
     * the text emotion through TextEmotionObject.toIdl.
     */
    public static GroupConvTopicEmotionRecallRequest toIdl(GroupTopicEmotionRecallObject recallObject) {
        if (recallObject == null) {
            return null;
        }
        GroupConvTopicEmotionRecallRequest recallRequest = new GroupConvTopicEmotionRecallRequest();
        recallRequest.emotionType = recallObject.mEmotionType;
        recallRequest.sourceMessageId = recallObject.mSourceMessageId;
        recallRequest.sourceSenderId = recallObject.mSourceSenderId;
        recallRequest.emotionName = recallObject.mEmotionName;
        recallRequest.emotionTypeV2 = recallObject.emotionTypeV2;
        recallRequest.textEmotion = TextEmotionObject.toIdl(recallObject.textEmotion);
        return recallRequest;
    }
}
