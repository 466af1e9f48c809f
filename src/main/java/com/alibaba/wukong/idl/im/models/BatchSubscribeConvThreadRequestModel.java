/*
 * Wraps a list of SubscribeConvThreadRequestModel entries as field 1. decode stores the list only
 * for seq 1 and ignores every other number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class BatchSubscribeConvThreadRequestModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public List<SubscribeConvThreadRequestModel> convThreads;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                // This unchecked cast stores the given list itself, and element types are checked
                // only when read.
                convThreads = (List<SubscribeConvThreadRequestModel>)value;
                break;
        }
    }
}
