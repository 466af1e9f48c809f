/*
 * Holds a title, a message and a list of MoziAlertButtonModel entries, each set by decode for
 * field numbers 1 to 3; other numbers leave the object unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAlertInfoModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String title;
    
    @FieldIndex(2)
    public String msg;
    
    @FieldIndex(3)
    public List<MoziAlertButtonModel> buttons;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                title = (String) value;
                break;
            case 2:
                msg = (String) value;
                break;
            case 3:
                // This cast is unchecked, so a list holding other element types passes here and
                // fails only when it is read.
                buttons = (List<MoziAlertButtonModel>) value;
                break;
        }
    }
}
