/*
 * Carries a conference id, a list of user models to add, a uid and a device id, each stored by
 * decode for field numbers 1 to 4. A null value resets the field, and numbers above 4 are skipped.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAddMembersModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String conferenceId;
    
    @FieldIndex(2)
    public List<MoziConfUserModel> addedCalleeList;
    
    @FieldIndex(3)
    public String uid;
    
    @FieldIndex(4)
    public String deviceId;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                // The list cast does not check element types.
                addedCalleeList = (List<MoziConfUserModel>) value;
                break;
            case 3:
                uid = (String) value;
                break;
            case 4:
                deviceId = (String) value;
                break;
        }
    }
}
