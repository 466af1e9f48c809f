/*
 * Response holding only an integer code, which decode sets when it is given index 1; every other
 * index is ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class CollectMinutesRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                this.code = (Integer) value;
                break;
        }
    }
}
