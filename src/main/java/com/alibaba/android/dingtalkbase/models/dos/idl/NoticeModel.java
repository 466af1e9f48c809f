/*
 * Pairs an integer type with a raw byte payload; decode stores the given byte array reference
 * itself, without copying it.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NoticeModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer type;
    @FieldIndex(2)
    public byte[] content;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.type = (Integer)fieldValue;
                break;
            case 2:
                this.content = (byte[])fieldValue;
                break;
        }
    }
}
