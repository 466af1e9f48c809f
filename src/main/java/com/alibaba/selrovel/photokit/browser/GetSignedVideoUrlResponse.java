/*
 * Response holding the signed video URL. decode sets it when field index 1 arrives and ignores
 * every other index.
 */
package com.alibaba.selrovel.photokit.browser;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GetSignedVideoUrlResponse implements IntPayloadDecoder{

    @FieldIndex(1)
    public String signedUrl;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                signedUrl = (String) fieldValue;
                break;

            default:
                break;
        }
    }
}
