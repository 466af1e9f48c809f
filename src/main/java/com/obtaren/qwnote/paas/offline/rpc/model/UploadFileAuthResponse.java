/*
 * Response model for upload authorization, filled through decode with a status code, message,
 * upload address, video id and upload auth string, each keyed by its FieldIndex number.
 */
package com.obtaren.qwnote.paas.offline.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UploadFileAuthResponse implements IntPayloadDecoder{
    @FieldIndex(1)
    public Integer statusCode;
    @FieldIndex(2)
    public String message;
    @FieldIndex(3)
    public String uploadAddress;
    @FieldIndex(4)
    public String videoId;
    @FieldIndex(5)
    public String uploadAuth;
    @Override
    public void decode(int index, Object value) {
        // Unknown indices are ignored, and a value whose type does not match its field throws
        // ClassCastException.
        switch (index) {
            case 1:
                this.statusCode = (Integer) value;
                break;
            case 2:
                this.message = (String) value;
                break;
            case 3:
                this.uploadAddress = (String) value;
                break;
            case 4:
                this.videoId = (String) value;
                break;
            case 5:
                this.uploadAuth = (String) value;
                break;
        }
    }
}
