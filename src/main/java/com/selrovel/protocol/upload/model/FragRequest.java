/*
 * Request model for sending one fragment: the upload and media ids, the part number and the part's
 * raw bytes, tied to indexes 1 to 4.
 */
package com.selrovel.protocol.upload.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FragRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String uploadId;
    @FieldIndex(2)
    public String mediaId;
    @FieldIndex(3)
    public Integer partNumber;
    @FieldIndex(4)
    public byte[] body;

    @Override
    public void decode(int intCode, Object model) {
        // Codes outside 1 to 4 are ignored; a value of the wrong type for its code throws
        // ClassCastException.
        switch (intCode) {
            case 1 :
                uploadId = (String) model;
                break;
            case 2 :
                mediaId = (String) model;
                break;
            case 3 :
                partNumber = (Integer) model;
                break;
            case 4 :
                body = (byte[]) model;
                break;
            default:
                break;
        }
    }
}
