/*
 * Wraps one ConvThreadModel as field 1. decode sets it for seq 1 and ignores any other number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloseConvThreadResponseModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public ConvThreadModel convThreadModel;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                convThreadModel = (ConvThreadModel)value;
                break;
        }
    }
}
