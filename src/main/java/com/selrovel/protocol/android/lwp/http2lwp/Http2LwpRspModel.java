/*
 * Holds an HTTP-over-lwp response filled one field at a time: a decoder calls decode with each
 * field's index, and indexes 1 to 4 set the error code, error reason, code and body, while any
 * other index is ignored.
 */
package com.selrovel.protocol.android.lwp.http2lwp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class Http2LwpRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer httpErrorCode;
    @FieldIndex(2)
    public String httpErrorReason;
    @FieldIndex(3)
    public Integer code;
    @FieldIndex(4)
    public byte[] body;


    @Override
    public void decode(int index, Object value) {
        // Each cast assumes the value's runtime type matches the target field; a mismatch throws
        // ClassCastException.
        switch (index) {
            case 1:
                this.httpErrorCode = (Integer) value;
                break;
            case 2:
                this.httpErrorReason = (String) value;
                break;
            case 3:
                this.code = (Integer) value;
                break;
            case 4:
                this.body = (byte[]) value;
                break;
            default:
                break;
        }
    }

}
