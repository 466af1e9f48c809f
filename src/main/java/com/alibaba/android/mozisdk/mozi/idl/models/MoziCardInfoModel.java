/*
 * Holds a title, content text and a list of MoziCardButtonModel entries, each set by decode for
 * field numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCardInfoModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String title;
    
    @FieldIndex(2)
    public String content;
    
    @FieldIndex(3)
    public List<MoziCardButtonModel> buttons;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                title = (String) value;
                break;
            case 2:
                content = (String) value;
                break;
            case 3:
                // This list cast is unchecked, so a list of MoziAlertButtonModel would pass here
                // and fail only when an element is read as a card button.
                buttons = (List<MoziCardButtonModel>) value;
                break;
        }
    }
}
