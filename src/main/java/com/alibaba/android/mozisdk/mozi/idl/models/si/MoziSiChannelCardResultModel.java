/*
 * Result of a Si channel card operation: a code, a cause and a card instance id, each stored by
 * decode under its FieldIndex number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSiChannelCardResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;
    @FieldIndex(3)
    public String cardInstanceId;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                // A null value leaves code null, so callers comparing it with an int must check
                // for null first.
                code = (Integer) value;
                break;
            }
            case 2: {
                cause = (String) value;
                break;
            }
            case 3: {
                cardInstanceId = (String) value;
                break;
            }
        }
    }
}
