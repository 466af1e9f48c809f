/*
 * Describes one member change: an Integer change type (tag 1) and the list of affected member
 * roles (tag 2). decode stores both as received, and the list cast is raw, so its elements are not
 * checked.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ConversationMemberChangeModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer changeType;

    @FieldIndex(2)
    public List<MemberRoleModel> memberRoles;


    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                changeType = (Integer)value;
                break;
            case 2:
                memberRoles = (List)value;
                break;
        }
    }

}
