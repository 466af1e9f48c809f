/*
 * Wraps a list of UnsubscribeConvThreadResponseModel entries under field number 1. decode keeps it
 * for seq 1 and ignores every other number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class BatchUnsubscribeConvThreadResponseModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public List<UnsubscribeConvThreadResponseModel> unsubscribeConvThreadRsps;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                // This unchecked cast checks element types only when the elements are read.
                unsubscribeConvThreadRsps = (List<UnsubscribeConvThreadResponseModel>)value;
                break;
        }
    }
}
