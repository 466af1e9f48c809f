/*
 * Names a conversation thread by its thread id, root message id and conversation id, each set by
 * decode from field 1, 2 or 3. Other numbers are ignored.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RecallConvThreadRequestModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String convThreadId;
    
    @FieldIndex(2)
    public Long rootMsgId;
    
    @FieldIndex(3)
    public String cid;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                convThreadId = (String)fieldValue;
                break;
            case 2:
                // Requires a boxed Long, so an Integer throws ClassCastException.
                rootMsgId = (Long)fieldValue;
                break;
            case 3:
                cid = (String)fieldValue;
                break;
            default:
                break;
        }
    }
}
