/*
 * Holds a role update: a conversation id, the open ids whose role changes, the new role, and a
 * list of SendMessageModel rather than the single one used by the ban-words models. decode fills
 * these from indices 1 to 4.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateRoleModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public java.util.List<Long> openIds;
    @FieldIndex(3)
    public Integer role;
    @FieldIndex(4)
    public List<SendMessageModel> sendMessageModels;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                conversationId = (String) fieldValue;
                break;
            case 2:
                openIds = (java.util.List<Long>) fieldValue;
                break;
            case 3:
                role = (Integer) fieldValue;
                break;
            case 4:
                // The list elements are unchecked here, so each must already be a
                // SendMessageModel.
                sendMessageModels = (java.util.List<SendMessageModel>) fieldValue;
                break;
        }
    }
}
