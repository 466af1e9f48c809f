/*
 * Describes a sender with a Long tag, a string extTag, a user type and an avatar media id. decode
 * assigns indices 1 to 4 to these fields and skips any other index.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SenderPropertyModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long tag;
    @FieldIndex(2)
    public String extTag;
    @FieldIndex(3)
    public Integer userType;
    @FieldIndex(4)
    public String avatarMediaId;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                tag = (Long) fieldValue;
                break;
            case 2:
                extTag = (String) fieldValue;
                break;
            case 3:
                userType = (Integer) fieldValue;
                break;
            case 4:
                avatarMediaId = (String) fieldValue;
                break;
        }
    }
}
