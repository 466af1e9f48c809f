/*
 * Groups a room id, a list of permission keys and a list of permission users, each filled by
 * decode from the field number that matches its FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAcknowledgeUserPermissionModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String roomId;
    
    @FieldIndex(2)
    public List<String> permissionKeys;
    
    @FieldIndex(3)
    public List<MoziPermissionUserModel> users;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                roomId = (String) value;
                break;
            case 2:
                // Both list casts are unchecked, so element types are verified only when the lists
                // are read.
                permissionKeys = (List<String>) value;
                break;
            case 3:
                users = (List<MoziPermissionUserModel>) value;
                break;
        }
    }
}
