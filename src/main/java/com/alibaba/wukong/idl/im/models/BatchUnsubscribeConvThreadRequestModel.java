/*
 * Wraps a list of UnsubscribeConvThreadRequestModel entries under field number 1. decode stores it
 * for seq 1 and silently ignores any other number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class BatchUnsubscribeConvThreadRequestModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public List<UnsubscribeConvThreadRequestModel> unsubscribeConvThreads;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                // The reference is stored as given, without a copy.
                unsubscribeConvThreads = (List<UnsubscribeConvThreadRequestModel>)value;
                break;
        }
    }
}
