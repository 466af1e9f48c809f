/*
 * Holds one notice as an Integer type and a raw byte array. decode sets them for field numbers 1
 * and 2 and ignores others.
 */
package com.alibaba.wukong.idl.push.models;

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
                type = (Integer) fieldValue;
                break;
            case 2:
                // The array reference given is kept as is, so later writes to that array show
                // through content.
                content = (byte[]) fieldValue;
                break;

        }

    }
}
