/*
 * Holds four button strings (name, schema, style and mobileSchema), each stored by decode for
 * field numbers 1 to 4. MoziCardButtonModel has the same layout, but the two final classes are
 * unrelated, so neither can be cast to the other.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAlertButtonModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String name;
    
    @FieldIndex(2)
    public String schema;
    
    @FieldIndex(3)
    public String style;
    
    @FieldIndex(4)
    public String mobileSchema;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                name = (String) value;
                break;
            case 2:
                schema = (String) value;
                break;
            case 3:
                style = (String) value;
                break;
            case 4:
                mobileSchema = (String) value;
                break;
        }
    }
}
