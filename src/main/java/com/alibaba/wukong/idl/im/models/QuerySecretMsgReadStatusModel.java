/*
 * Holds two Long ids, msgId and openId, set by decode from field 1 or 2. Any other number is
 * ignored.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QuerySecretMsgReadStatusModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long msgId;
    @FieldIndex(2)
    public Long openId;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                msgId = (Long) fieldValue;
                break;
            case 2:
                // Falls through into default, which only breaks.
                openId = (Long) fieldValue;
            default:
                break;
        }
    }
}
