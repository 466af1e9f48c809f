/*
 * Groups a room id, permission keys, permission users, an auto flag and a string attribute map.
 * decode fills each from a field number that must match the field's FieldIndex, and ignores
 * unknown numbers.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziApplyUserPermissionModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String roomId;
    
    @FieldIndex(2)
    public List<String> permissionKeys;
    
    @FieldIndex(3)
    public List<MoziPermissionUserModel> users;
    
    @FieldIndex(4)
    public Boolean autoAck;
    
    @FieldIndex(5)
    public Map<String, String> attributes;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                roomId = (String) value;
                break;
            case 2:
                permissionKeys = (List<String>) value;
                break;
            case 3:
                users = (List<MoziPermissionUserModel>) value;
                break;
            case 4:
                // As a boxed Boolean, null means the field was never decoded, which is different
                // from false.
                autoAck = (Boolean) value;
                break;
            case 5:
                // This cast checks neither the key nor the value types of the map.
                attributes = (Map<String, String>) value;
                break;
        }
    }
}
