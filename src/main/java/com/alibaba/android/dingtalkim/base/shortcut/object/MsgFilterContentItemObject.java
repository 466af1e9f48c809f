/*
 * Converts message-filter result entries from their wire models into objects holding the
 * conversation id, sender id, message id and a full Message. The Message is built with the current
 * user's uid. The list overload maps each model through the single-item overload and drops any
 * entry that comes back null. The JSONField names set the JSON keys without the m prefix.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterContentItemModel;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgFilterContentItemObject implements Serializable {
    private static final long serialVersionUID = -3453565523886407225L;
    @JSONField(name = "conversationId")
    public String mConversationId;

    @JSONField(name = "senderId")
    public long mSenderId;

    @JSONField(name = "msgId")
    public String mMsgId;

    @JSONField(name = "messageModel")
    public Message mMessageModel;

    public static MsgFilterContentItemObject fromIdl(MsgFilterContentItemModel model) {
        if (model == null) {
            return null;
        }

        MsgFilterContentItemObject msgFilterContentItemObject = new MsgFilterContentItemObject();
        msgFilterContentItemObject.mConversationId = model.conversationId;
        msgFilterContentItemObject.mSenderId = ConvertVoUtil.convertLong(model.senderId);
        msgFilterContentItemObject.mMsgId = model.msgId;
        // MessageConverter rebuilds the Message using the uid of the user signed in when fromIdl
        // runs, so the same model converted under another login can give a different result.
        msgFilterContentItemObject.mMessageModel = MessageConverter.toMessage(model.messageModel, UserEngineInterface.getInterfaceImpl().getCurrentUid(), null);
        return msgFilterContentItemObject;
    }

    /**
     * Returns null, not an empty list, when ListUtils.isNullOrEmpty holds for the input. Otherwise
     * the output keeps input order and loses one entry for each null model, so four models with
     * one null give three objects.
     */
    public static List<MsgFilterContentItemObject> fromIdl(List<MsgFilterContentItemModel> models) {
        if (ListUtils.isNullOrEmpty(models)) {
            return null;
        }

        List<MsgFilterContentItemObject> msgFilterContentItemObjects = new ArrayList<>();
        for (MsgFilterContentItemModel model : models) {
            MsgFilterContentItemObject msgFilterContentItemObject = fromIdl(model);
            if (msgFilterContentItemObject != null) {
                msgFilterContentItemObjects.add(msgFilterContentItemObject);
            }
        }
        return msgFilterContentItemObjects;
    }
}
