/*
 * Holds everything an outgoing message send carries: ids, type, content, receivers and excluded
 * ids, push settings, private per-recipient messages, conversation options, sender properties, and
 * the msgCategory, msgSrcApp and ctx values. decode fills one field per call, matching the numeric
 * index to the field's @FieldIndex, from 1 to 22. This model also appears nested in the ban-words
 * and role-update models, so changing an index here changes what those models carry.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SendMessageModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String uuid;
    @FieldIndex(2)
    public String conversationId;
    @FieldIndex(3)
    public Integer type;
    @FieldIndex(4)
    public Integer creatorType;
    @FieldIndex(5)
    public ContentModel content;
    @FieldIndex(6)
    public Long tag;
    @FieldIndex(7)
    public Map<String, String> extension;
    @FieldIndex(8)
    public String nickName;
    @FieldIndex(9)
    public List<Long> receivers;
    @FieldIndex(10)
    public XpnPushModel xpnModel;
    @FieldIndex(11)
    public Integer msgPriority;
    @FieldIndex(12)
    public Integer redPointPolicy;
    @FieldIndex(13)
    public List<PrivateMessageModel> privateMessages;
    @FieldIndex(14)
    public Integer expiredTime;
    @FieldIndex(15)
    public List<Long> excludeIds;
    @FieldIndex(16)
    public Integer i18nType;
    @FieldIndex(17)
    public ConversationOptionModel convOption;
    @FieldIndex(18)
    public SenderPropertyModel senderProperty;
    @FieldIndex(19)
    public Long businessRequestCreateAt;
    @FieldIndex(20)
    public String msgCategory;
    @FieldIndex(21)
    public MessageSourceAppModel msgSrcApp;
    @FieldIndex(22)
    public Map<String,String> ctx;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // Unknown indices fall through with no default and are ignored. A wrong-typed value throws
        // ClassCastException to the caller. A null value is stored as null, so that field reads as
        // absent.
        switch (fieldIndex) {
            case 1:
                uuid = (String) fieldValue;
                break;
            case 2:
                conversationId = (String) fieldValue;
                break;
            case 3:
                type = (Integer) fieldValue;
                break;
            case 4:
                creatorType = (Integer) fieldValue;
                break;
            case 5:
                content = (ContentModel) fieldValue;
                break;
            case 6:
                tag = (Long) fieldValue;
                break;
            case 7:
                // Both extension (index 7) and ctx (index 22) are string maps, so their case
                // numbers must stay distinct from each other and from receivers and excludeIds,
                // which share the List<Long> type.
                extension = (java.util.Map<String, String>) fieldValue;
                break;
            case 8:
                nickName = (String) fieldValue;
                break;
            case 9:
                receivers = (java.util.List<Long>) fieldValue;
                break;
            case 10:
                xpnModel = (XpnPushModel) fieldValue;
                break;
            case 11:
                msgPriority = (Integer) fieldValue;
                break;
            case 12:
                redPointPolicy = (Integer) fieldValue;
                break;
            case 13:
                // The elements of the list are not checked here, so each one must already be a
                // PrivateMessageModel for later reads to succeed.
                privateMessages = (List<PrivateMessageModel>) fieldValue;
                break;
            case 14:
                expiredTime = (Integer) fieldValue;
                break;
            case 15:
                excludeIds = (List<Long>) fieldValue;
                break;
            case 16:
                i18nType = (Integer) fieldValue;
                break;
            case 17:
                convOption = (ConversationOptionModel) fieldValue;
                break;
            case 18:
                senderProperty = (SenderPropertyModel) fieldValue;
                break;
            case 19:
                businessRequestCreateAt = (Long) fieldValue;
                break;
            case 20:
                msgCategory = (String) fieldValue;
                break;
            case 21:
                msgSrcApp = (MessageSourceAppModel) fieldValue;
                break;
            case 22:
                ctx = (java.util.Map<String, String>) fieldValue;
                break;
        }
    }
}
