/*
 * Reply to a fragment request, with the upload id at index 1 and a FragMetaModel at index 2, which
 * decode expects to receive already decoded as that type.
 */
package com.selrovel.protocol.upload.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FragResponse implements IntPayloadDecoder {
    @FieldIndex(2)
    public FragMetaModel fragMetaModel;
    @FieldIndex(1)
    public String uploadId;

    @Override
    public void decode(int intCode, Object model) {
        switch (intCode) {
            case 2 :
                fragMetaModel = (FragMetaModel) model;
                break;
            case 1 :
                uploadId = (String) model;
                break;
            default:
                break;
        }
    }
}
