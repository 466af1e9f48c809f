/*
 * Groups a request id, a conference id and a list of MoziUserKeyInfo entries, filled by decode for
 * field numbers 1 to 3. A repeated number overwrites the earlier value and an unknown one is
 * dropped.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCancelInviteModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String requestId;
    
    @FieldIndex(2)
    public String conferenceId;
    
    @FieldIndex(3)
    public List<MoziUserKeyInfo> userList;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                requestId = (String) value;
                break;
            case 2:
                conferenceId = (String) value;
                break;
            case 3:
                // This cast does not check element types.
                userList = (List<MoziUserKeyInfo>) value;
                break;
        }
    }
}
