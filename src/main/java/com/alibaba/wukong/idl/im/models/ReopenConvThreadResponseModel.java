/*
 * Wraps one ConvThreadModel. decode stores a value only for index 1 and ignores every other index,
 * so convThread stays null until index 1 arrives.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ReopenConvThreadResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public ConvThreadModel convThread;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                convThread = (ConvThreadModel) fieldValue;
                break;
        }
    }
}
