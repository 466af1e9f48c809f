/*
 * Holds a pushed payload: an Integer type, raw byte content and a string message id. decode sets
 * these by field numbers 1 to 3, and unmatched numbers change nothing.
 */
package com.alibaba.wukong.idl.push.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PayloadModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer type;

    @FieldIndex(2)
    public byte[] content;

    @FieldIndex(3)
    public String pushMessageId;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                type = (Integer) fieldValue;
                break;
            case 2:
                // The cast stores the caller's array reference itself, so content and the passed
                // value share the same bytes.
                content = (byte[]) fieldValue;
                break;
            case 3:
                pushMessageId = (String) fieldValue;
                break;
        }

    }
}
