/*
 * Carries a room id with two string lists, permission keys and user ids. decode casts each value
 * to its field's type, so a non-String or non-List value throws ClassCastException.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryUserPermissionModel implements IntPayloadDecoder {
    @FieldIndex(1) public String roomId;
    @FieldIndex(2) public List<String> permissionKeys;
    @FieldIndex(3) public List<String> userIds;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: roomId = (String)value; break;
            case 2: permissionKeys = (List<String>)value; break;
            case 3: userIds = (List<String>)value; break;
        }
    }
}
