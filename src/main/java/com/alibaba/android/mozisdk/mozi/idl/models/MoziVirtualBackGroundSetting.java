/*
 * Holds a single mediaId string, which decode sets from field number 1. Other numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziVirtualBackGroundSetting implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String mediaId;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                mediaId = (String) o;
                break;
            }
        }
    }
}
