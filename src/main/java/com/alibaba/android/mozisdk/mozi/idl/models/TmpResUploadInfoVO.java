/*
 * Holds a resKey and a url, both strings, which decode sets on tags 1 and 2. Other tags leave the
 * object unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TmpResUploadInfoVO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String resKey;
    @FieldIndex(2)
    public String url;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                resKey = (String) value;
                break;

            case 2:
                url = (String) value;
                break;

            default:
                break;
        }
    }
}
