/*
 * Carries a reply: its own text and content model, the message it answers (id, sender id, nickname
 * and full message), push settings, sender details and an extension map. decode sets one field per
 * call, keyed by the numeric index that matches each field's @FieldIndex. A caller fills the
 * object by calling decode once per received field, in any order, and a repeated index overwrites
 * the earlier value.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ReplyMessageModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String uuid;

    @FieldIndex(2)
    public String conversationId;

    @FieldIndex(3)
    public Long sourceMessageId;

    @FieldIndex(4)
    public BaseMessageModel sourceMessage;

    @FieldIndex(5)
    public String replyText;

    @FieldIndex(6)
    public String sourceMessageNickName;

    @FieldIndex(7)
    public String nick;

    @FieldIndex(8)
    public XpnPushModel xpnModel;

    @FieldIndex(9)
    public BaseMessageModel compatibleMessage;

    @FieldIndex(10)
    public Long sourceSenderId;

    @FieldIndex(11)
    public Map<String,String> messageExtension;

    @FieldIndex(12)
    public ContentModel replyContentModel;

    @FieldIndex(13)
    public SenderPropertyModel senderProperty;

    @FieldIndex(14)
    public Long businessRequestCreateAt;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // Indices outside 1 to 14 match no case and are dropped without error. A value of the
        // wrong runtime type throws ClassCastException out of decode, because nothing here catches
        // it.
        switch (fieldIndex) {
            case 1:
                uuid = (String) fieldValue;
                break;
            case 2:
                conversationId = (String) fieldValue;
                break;
            case 3:
                sourceMessageId = (Long) fieldValue;
                break;
            case 4:
                // Indices 4 and 9 both carry a BaseMessageModel, so swapping these case numbers
                // would cross the two fields without any error.
                sourceMessage = (BaseMessageModel) fieldValue;
                break;
            case 5:
                replyText = (String) fieldValue;
                break;
            case 6:
                sourceMessageNickName = (String) fieldValue;
                break;
            case 7:
                nick = (String) fieldValue;
                break;
            case 8:
                xpnModel = (XpnPushModel) fieldValue;
                break;
            case 9:
                compatibleMessage = (BaseMessageModel) fieldValue;
                break;
            case 10:
                sourceSenderId = (Long) fieldValue;
                break;
            case 11:
                // This cast checks only that the value is a Map; key and value types go unchecked
                // until the entries are read.
                messageExtension = (Map<String,String>) fieldValue;
                break;
            case 12:
                replyContentModel = (ContentModel) fieldValue;
                break;
            case 13:
                senderProperty = (SenderPropertyModel)fieldValue;
                break;
            case 14:
                businessRequestCreateAt = (Long) fieldValue;
                break;
        }
    }

}
