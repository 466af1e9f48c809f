/*
 * Wraps a single MoziBaseResponse at index 1, so readers must null-check response before reading
 * its code or cause.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.base;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCommonResponse implements IntPayloadDecoder {
    @JSONField
    @FieldIndex(1)
    public MoziBaseResponse response;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                response = (MoziBaseResponse) obj;
                break;
            }
        }
    }
}
