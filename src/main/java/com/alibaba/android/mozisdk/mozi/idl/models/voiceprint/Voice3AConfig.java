/*
 * Describes how voice slices are collected in 3A mode: whether to collect, how many slices, and
 * each slice's length in seconds. decode assigns the payload to the field named by its index, 1 to
 * 3, and ignores others.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.voiceprint;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class Voice3AConfig implements IntPayloadDecoder {
    /**
     * 是否需要采集
     */
    @FieldIndex(value = 1)
    public Boolean needCollect;
    /**
     * 需要采集的切片个数
     */
    @FieldIndex(value = 2)
    public Integer needCollectSliceCount;
    /**
     * 切片时长
     */
    @FieldIndex(value = 3)
    public Integer sliceTimeSecond;

    @Override
    public void decode(int fieldIndex, Object payloadValue) {
        // Fields the payload lacks stay null, so callers must null-check before unboxing
        // needCollect or the counts.
        switch (fieldIndex) {
            case 1:
                needCollect = (Boolean)payloadValue;
                break;
            case 2:
                needCollectSliceCount = (Integer)payloadValue;
                break;
            case 3:
                sliceTimeSecond = (Integer)payloadValue;
                break;
            default:
                break;
        }
    }
}
