/*
 * Describes a member's role in a group: identity, integer role, group nickname and a string map.
 * Decode sets each one when its field number arrives, and each stays null until then.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MemberRoleModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public OpenIdExModel openIdEx;

    @FieldIndex(2)
    public Integer role;
    
    @FieldIndex(3)
    public GroupNickModel groupNickModel;
    
    @FieldIndex(4)
    public Map<String, String> extension;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                openIdEx = (OpenIdExModel) fieldValue;
                break;
            case 2:
                role = (Integer) fieldValue;
                break;
            case 3:
                groupNickModel = (GroupNickModel)fieldValue;
                break;
            case 4:
                // Unchecked cast to Map<String, String>, so keys and values are not type-checked
                // until they are read.
                extension = (Map<String, String>)fieldValue;
                break;
                default:
                    break;
        }
    }
}
