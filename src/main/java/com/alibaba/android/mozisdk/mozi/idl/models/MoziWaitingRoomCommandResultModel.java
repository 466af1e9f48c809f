/*
 * Holds a result code and cause that decode sets from field numbers 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomCommandResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public Integer code;
    @FieldIndex(value = 2)
    public String cause;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                code = (Integer) o;
                break;
            }
            case 2: {
                cause = (String) o;
                break;
            }
        }
    }
}
