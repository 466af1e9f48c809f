/*
 * Holds a single url string, which decode sets on tag 1; any other tag is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TmpResAccessInfoVO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String url;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                url = (String) value;
                break;

            default:
                break;
        }
    }
}
