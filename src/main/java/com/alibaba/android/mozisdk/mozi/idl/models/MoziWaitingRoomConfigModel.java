/*
 * Holds one Integer status, which decode sets from field number 1. It stays null if that field is
 * never sent.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziWaitingRoomConfigModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public Integer status;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                status = (Integer) o;
                break;
            }
        }
    }
}
