/*
 * Holds an invitation that grants permissions to users in a room: the room id, the permission
 * keys, the target users, and the inviteAll and autoAck flags. decode assigns each field by its
 * FieldIndex number, 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 邀请人员权限明细.
 */
public final class MoziInviteUserPermissionModel implements IntPayloadDecoder{

    /**
     * 会议id.
     */
    @FieldIndex(1) public String roomId ;
    /**
     * permission权限.
     */
    @FieldIndex(2) public List<String> permissionKeys ;
    /**
     * 必填 List - 参会人员列表.
     */
    @FieldIndex(3) public List<MoziPermissionUserModel> users ;
    /**
     * 是否全部通知.
     */
    @FieldIndex(4) public Boolean inviteAll ;
    /**
     * 是否自主同意.
     */
    @FieldIndex(5) public Boolean autoAck ;

    @Override
    public void decode(int fieldCode, Object value) {
        // Both list casts are unchecked, so permissionKeys and users are stored without checking
        // element types. Unknown codes leave the object as it was.
        switch (fieldCode) {
            case 1:
                this.roomId = (String) value;
                break;
            case 2:
                this.permissionKeys = (List<String>) value;
                break;
            case 3:
                this.users = (List<MoziPermissionUserModel>) value;
                break;
            case 4:
                this.inviteAll = (Boolean) value;
                break;
            case 5:
                this.autoAck = (Boolean) value;
                break;
        }
    }

}
