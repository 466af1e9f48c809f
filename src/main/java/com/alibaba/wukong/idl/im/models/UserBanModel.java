/*
 * Holds one ban record of seven optional fields and fills them one value at a time through decode.
 * Each case number matches the @FieldIndex on the field it sets, and the value is cast to that
 * field's boxed type. Fields start as null, so a number that is never delivered leaves its field
 * null.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UserBanModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conversationId;

    @FieldIndex(2)
    public Long openId;

    @FieldIndex(3)
    public Integer inBanWhite;

    @FieldIndex(4)
    public Integer inBanBlack;

    @FieldIndex(5)
    public Long banWordsTime;

    @FieldIndex(6)
    public Long banWhiteOptTime;

    @FieldIndex(7)
    public Long inBanBlackOptTime;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // An unknown number such as 8 falls to default and is dropped. A value of the wrong type,
        // say an Integer for case 2, throws ClassCastException.
        switch (fieldIndex) {
            case 1:
                conversationId = (String) fieldValue;
                break;
            case 2:
                openId = (Long) fieldValue;
                break;
            case 3:
                inBanWhite = (Integer) fieldValue;
                break;
            case 4:
                inBanBlack = (Integer) fieldValue;
                break;
            case 5:
                banWordsTime = (Long) fieldValue;
                break;
            case 6:
                banWhiteOptTime = (Long) fieldValue;
                break;
            case 7:
                inBanBlackOptTime = (Long) fieldValue;
                break;
            default:
                break;
        }
    }
}
