/*
 * Holds only a request id for the default text-background image query; decode sets it for index 1
 * and ignores other indices.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询默认文字背景图请求
 *
 */
public final class MoziQueryDefaultTextBackgroundImageRequestModel implements IntPayloadDecoder {
    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                requestId = (String)value;
                break;
        }
    }

}
