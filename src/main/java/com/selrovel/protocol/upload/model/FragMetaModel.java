/*
 * Fragment metadata holding only a part number; FragResponse carries it at index 2 and
 * UpResponse.fragMeta holds one.
 */
package com.selrovel.protocol.upload.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FragMetaModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer partNumber;

    @Override
    public void decode(int intCode, Object model) {
        switch (intCode) {
            case 1 :
                partNumber = (Integer) model;
                break;
            default:
                break;
        }
    }
}
