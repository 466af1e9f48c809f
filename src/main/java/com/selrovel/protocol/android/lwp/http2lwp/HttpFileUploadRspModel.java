/*
 * Holds a file upload response filled one field at a time, where decode maps index 1 to the error
 * code, 2 to mediaId and 3 to authMediaId.
 */
package com.selrovel.protocol.android.lwp.http2lwp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class HttpFileUploadRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer httpErrorCode;
    @FieldIndex(2)
    public String mediaId;
    @FieldIndex(3)
    public String authMediaId;


    @Override
    public void decode(int index, Object value) {
        // Unknown indexes are ignored; a value of the wrong type throws ClassCastException.
        switch (index) {
            case 1:
                this.httpErrorCode = (Integer) value;
                break;
            case 2:
                this.mediaId = (String) value;
                break;
            case 3:
                this.authMediaId = (String) value;
            default:
                break;
        }
    }

}
