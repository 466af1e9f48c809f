/*
 * Holds a room id, permission keys, a sub state, a list of users and reference ids. decode stores
 * the three lists as given through raw casts, so their element types are not checked here.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziModifyUserPermissionModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String roomId;

    @FieldIndex(2)
    public List<String> permissionKeys;

    @FieldIndex(3)
    public Integer subState;

    @FieldIndex(4)
    public List<MoziConfUserModel> users;

    @FieldIndex(5)
    public List<String> referenceIds;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 5:
            referenceIds = (List)value;
            break;
        case 4:
            users = (List)value;
            break;
        case 3:
            // subState is boxed and stays null until field 3 arrives.
            subState = (Integer)value;
            break;
        case 2:
            permissionKeys = (List)value;
            break;
        case 1:
            roomId = (String)value;
            break;
        }
    }
}
