/*
 * Extended identity used by other models here: a Long openId, a Long tag and a string extTag, each
 * set by decode from field 1, 2 or 3.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OpenIdExModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long openId;

    @FieldIndex(2)
    public Long tag;
    
    @FieldIndex(3)
    public String extTag;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                // A Long is required here, so a boxed Integer fails the cast.
                openId = (Long) fieldValue;
                break;
            case 2:
                tag = (Long) fieldValue;
                break;
            case 3:
                extTag = (String) fieldValue;
                break;
            default:
                break;
        }
    }
}
