/*
 * Wraps a single Integer status that decode sets for field 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MoziConfLiveInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer status;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        // With no default, any other field number matches no case and leaves status unchanged.
        switch (fieldNumber) {
            case 1:
                status = (Integer) cargo;
                break;
        }
    }
}
