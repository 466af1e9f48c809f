/*
 * Bundles seven lists of updates: messages, delivery statuses, conversation notifications, tag
 * notices, read-status lists, private-conversation entries and message notices. Decode sets each
 * from its field number. Numbers run 1 to 6 and then 8, with no field 7.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息推送数据
 */
public final class ReconnectMessageModel implements IntPayloadDecoder {

    /**
     * 消息列表
     */
    @FieldIndex(1)
    public List<MessageModel> messageList;

    /**
     * 已读消息
     */
    @FieldIndex(2)
    public List<DeliveryMessageStatusModel> readList;

    /**
     * 会话列表的刷新
     */
    @FieldIndex(3)
    public List<ConversationNotificationModel> conversationList;

    /**
     * 消息反馈
     */
    @FieldIndex(4)
    public List<MessageTagNoticeModel> messageTagList;

    /**
     * 群消息已读
     */
    @FieldIndex(5)
    public List<MessageReadStatusListModel> readStatusList;
    
    /**
     * 私聊
     */
    @FieldIndex(6)
    public List<ConversationPrivateModel> conversationPrivateList;
    
    /**
     * 消息通知变更
     */
    @FieldIndex(8)
    public List<com.alibaba.wukong.idl.im.models.MessageNoticeModel> msgNoticeList;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        // There is no default case, so 7 and any other unmatched number change nothing. Each list
        // keeps the reference passed in, and the cast does not check its element type.
        switch (fieldNum) {
            case 1:
                messageList = (List<MessageModel>) fieldValue;
                break;
            case 2:
                readList = (List<DeliveryMessageStatusModel>) fieldValue;
                break;
            case 3:
                conversationList = (List<ConversationNotificationModel>) fieldValue;
                break;
            case 4:
                messageTagList = (List<MessageTagNoticeModel>) fieldValue;
                break;
            case 5:
                readStatusList = (List<MessageReadStatusListModel>) fieldValue;
                break;
            case 6:
                conversationPrivateList = (List<ConversationPrivateModel>) fieldValue;
                break;
            case 8:
                // This is the last case, so no break is needed. The fully qualified name refers to
                // the same MessageNoticeModel in this package.
                msgNoticeList = (List<com.alibaba.wukong.idl.im.models.MessageNoticeModel>) fieldValue;
        }
    }

}
