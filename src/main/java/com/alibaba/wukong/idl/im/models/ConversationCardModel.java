/*
 * Pairs a conversation's base data (tag 1) with an openId (tag 2) and a membership flag (tag 3);
 * decode stores each value as received.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ConversationCardModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public BaseConversationModel baseConversation;

    @FieldIndex(2)
    public Long openId;

    /**
     * 查询的群成员是否包含用户
     */
    @FieldIndex(3)
    public Boolean isMember;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {

            case 1:
                baseConversation = (BaseConversationModel) value;
                break;

            case 2:
                openId = (Long) value;
                break;

            // isMember is a boxed Boolean, so null means tag 3 was not received, which is distinct
            // from false.
            case 3:
                isMember = (Boolean) value;
                break;

        }
    }

}
