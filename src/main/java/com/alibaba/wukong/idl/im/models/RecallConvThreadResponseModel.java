/*
 * Carries a single Long rootMsgId, set by decode when field 1 arrives. Every other field number is
 * ignored, and the field stays null until then.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RecallConvThreadResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long rootMsgId;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                rootMsgId = (Long)fieldValue;
                break;
            default:
                break;
        }
    }
}
