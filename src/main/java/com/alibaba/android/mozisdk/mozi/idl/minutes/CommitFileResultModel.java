/*
 * Result of a file commit: decode stores index 1 as the Integer code and index 2 as the String
 * cause, and ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class CommitFileResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                code = (Integer) payload;
                break;
            case 2:
                cause = (String) payload;
                break;
            default:
                break;
        }
    }
}
