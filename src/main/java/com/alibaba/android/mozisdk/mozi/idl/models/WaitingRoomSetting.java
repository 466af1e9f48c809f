/*
 * Holds one string setting value, which decode fills in when handed field index 1; any other index
 * leaves the object unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class WaitingRoomSetting implements IntPayloadDecoder {
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                value = (String) obj;
                break;
            }
        }
    }
}
