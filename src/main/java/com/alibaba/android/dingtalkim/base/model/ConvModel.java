/*
 * Decoded wire model of one conversation: decode receives each field as a tag and a value and
 * stores it in the field whose FieldIndex equals the tag. Unknown tags are ignored, and a value of
 * the wrong type fails its cast.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class ConvModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String cid;

    @FieldIndex(2)
    public String name;

    @FieldIndex(3)
    public String icon;

    @FieldIndex(4)
    public Integer memberCount;

    @Override
    public void decode(int tag, Object value) {
        switch( tag ) {
            case 1:
                cid = (String)value;
                break;
            case 2:
                name = (String)value;
                break;
            case 3:
                icon = (String)value;
                break;
            case 4:
                memberCount = (Integer)value;
                break;
        }
    }
}
