/*
 * Reply model paired with PreRequest, giving the upload id at index 1, the media id at index 2 and
 * fragLen at index 3.
 */
package com.selrovel.protocol.upload.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PreResponse implements IntPayloadDecoder {
    @FieldIndex(3)
    public Integer fragLen;
    @FieldIndex(2)
    public String mediaId;
    @FieldIndex(1)
    public String uploadId;

    @Override
    public void decode(int intCode, Object model) {
        // Case order differs from field order but not from meaning; each code sets only its own
        // field, and unknown codes are dropped.
        switch (intCode) {
            case 3 :
                fragLen = (Integer) model;
                break;
            case 2 :
                mediaId = (String) model;
                break;
            case 1 :
                uploadId = (String) model;
                break;
            default:
                break;
        }
    }
}
