/*
 * Groups a room id, permission keys, an Integer sub state, permission users and two Boolean flags,
 * each set by decode from field numbers 1 to 6. Here users takes number 4, not 3 as in the apply
 * and acknowledge models, so the numbering cannot be copied across.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCancelUserPermissionModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String roomId;
    
    @FieldIndex(2)
    public List<String> permissionKeys;
    
    @FieldIndex(3)
    public Integer subState;
    
    @FieldIndex(4)
    public List<MoziPermissionUserModel> users;
    
    @FieldIndex(5)
    public Boolean forbiddenReApply;
    
    @FieldIndex(6)
    public Boolean cancelAll;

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
                subState = (Integer) value;
                break;
            case 4:
                users = (List<MoziPermissionUserModel>) value;
                break;
            case 5:
                // The Boolean fields stay null until decoded, which is different from an explicit
                // false.
                forbiddenReApply = (Boolean) value;
                break;
            case 6:
                cancelAll = (Boolean) value;
                break;
        }
    }
}
