/*
 * Holds one scene string, which decode sets from field number 1. All other numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserSettingsQuery implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String scene;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                scene = (String) o;
                break;
            }
        }
    }
}
