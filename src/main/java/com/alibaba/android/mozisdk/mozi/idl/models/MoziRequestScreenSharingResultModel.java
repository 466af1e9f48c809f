/*
 * Holds a result code, a cause and an alert string from indexes 1 to 3. Each value is cast to its
 * field's type before it is stored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziRequestScreenSharingResultModel implements IntPayloadDecoder {
    @FieldIndex(1) public Integer code;
    @FieldIndex(2) public String cause;
    @FieldIndex(3) public String alert;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: code = (Integer)value; break;
            case 2: cause = (String)value; break;
            case 3: alert = (String)value; break;
        }
    }
}
