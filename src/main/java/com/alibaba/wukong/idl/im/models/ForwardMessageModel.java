/*
 * Describes one forward of a message: the source message id and its create time, the target
 * conversation id, the sender's nick and property data, the push and send-message sub-models, and
 * a pre-check flag. decode assigns each field from the position equal to its @FieldIndex. It casts
 * nested values straight to their model types, so the caller must pass in sub-model objects that
 * are already built.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 转发消息内部模型
 */
public final class ForwardMessageModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String uuid;

    /**
     * 原始消息id
     */
    @FieldIndex(2)
    public Long messageId;

    /**
     * 目标会话的cid
     */
    @FieldIndex(3)
    public String toConversationId;

    /**
     * 发送人的姓名
     */
    @FieldIndex(4)
    public String nickName;


    @FieldIndex(5)
    public XpnPushModel xpnModel;

    /**
     * 发送消息的整体结构
     */
    @FieldIndex(6)
    public SendMessageModel sendMessageModel;

    @FieldIndex(7)
    public SenderPropertyModel senderProperty;

    @FieldIndex(8)
    public long srcMessageCreateAt;

    /**
     * 是否预检查
     */
    @FieldIndex(9)
    public Boolean isPreCheck;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:uuid = (String) value;break;
            case 2:messageId = (Long) value;break;
            case 3:toConversationId = (String) value;break;
            case 4:nickName = (String) value;break;
            case 5:xpnModel = (XpnPushModel) value;break;
            case 6:sendMessageModel = (SendMessageModel) value;break;
            case 7:senderProperty = (SenderPropertyModel) value;break;
            // The cast Long is unboxed into a primitive field, so a null value here throws
            // NullPointerException. If this position is never decoded, the field stays 0.
            case 8:srcMessageCreateAt = (Long) value;break;
            case 9:isPreCheck = (Boolean) value;break;
            default:
        }
    }
}
