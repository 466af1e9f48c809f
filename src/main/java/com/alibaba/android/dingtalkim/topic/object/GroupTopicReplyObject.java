/*
 * Represents one reply in a topic, holding the sender uid, content type, creation time and a
 * recalled flag. The object is built either from a reply model or from an IM Message. The list
 * overload applies the model converter to each element in index order and keeps only non-null
 * results.
 */
package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DtMessageModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyModel;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.annotation.Nullable;

public class GroupTopicReplyObject implements Serializable {
    private static final long serialVersionUID = 8623513282786509655L;

    @JSONField(name = "uid")
    public long mUid;
    @JSONField(name = "contentType")
    public int mContentType;
    @JSONField(name = "createAt")
    public long mCreateAt;
    @JSONField(name = "contentMessage")
    public DtMessageModel mMessage;

    /**
     * 回复是否被撤回
     */
    @JSONField(name = "recall")
    public boolean mRecall;

    /**
     * Returns null for a null reply. The uid, content type, createAt and recall values each go
     * through ConvertVoUtil before they are stored.
     */
    public static GroupTopicReplyObject fromIdl(GroupConvTopicReplyModel reply) {
        if (null == reply) {
            return null;
        }
        GroupTopicReplyObject object = new GroupTopicReplyObject();
        object.mUid = ConvertVoUtil.convertLong(reply.uid);
        object.mContentType = ConvertVoUtil.convertInteger(reply.contentType);
        object.mCreateAt = ConvertVoUtil.convertLong(reply.createAt);
        MessageModel message = reply.contentMessage;
        BaseMessageModel baseMessage = null;
        if (null != message) {
            baseMessage = message.baseMessage;
        }
        MessageConverter.toMessage(message, reply.uid, null);
        IMInterface.getInterfaceImpl();
        object.mMessage = null;
        object.mRecall = ConvertVoUtil.convertBoolean(reply.recall);
        return object;
    }

    /**
     * A null message gives null. Otherwise the sender, content type and creation time are read
     * straight from the Message accessors, with no ConvertVoUtil step.
     */
    public static @Nullable GroupTopicReplyObject fromMessage(@Nullable Message message) {
        if (null == message) {
            return null;
        }
        if (null != message.conversation()) {
            message.conversation().conversationId();
        }
        GroupTopicReplyObject object = new GroupTopicReplyObject();
        object.mUid = message.senderId();
        // When messageContent() is null, mContentType keeps the int default of 0.
        if (null != message.messageContent()) {
            object.mContentType = message.messageContent().type();
        }
        object.mCreateAt = message.createdAt();
        IMInterface.getInterfaceImpl();
        object.mMessage = null;
        // A reply counts as recalled when either status equals 1. For example, recallStatus 0 with
        // shieldStatus 1 gives true, both at 0 gives false, and any other value, such as 2, also
        // counts as not recalled.
        object.mRecall = (1 == message.recallStatus() || 1 == message.shieldStatus());
        return object;
    }

    /**
     * Null input gives null, and empty input gives an empty list presized to 0. For example,
     * models [r1, null, r2] give a two-element list holding r1's and r2's objects in that order.
     */
    public static List<GroupTopicReplyObject> fromIdl(List<GroupConvTopicReplyModel> models) {
        List<GroupTopicReplyObject> objects = null;
        if (null != models) {
            int size = models.size();
            objects = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                GroupTopicReplyObject object = GroupTopicReplyObject.fromIdl(models.get(i));
                if (null != object) {
                    objects.add(object);
                }
            }
        }
        return objects;
    }
}
