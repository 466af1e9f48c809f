/*
 * Request model for the upload calls, filled field by field through decode. Each index passed in
 * equals a field's FieldIndex number, and the value is cast to that field's declared type.
 */
package com.obtaren.qwnote.paas.offline.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UploadFileAuthRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String title;
    @FieldIndex(2)
    public String filePath;
    @FieldIndex(3)
    public String videoId;
    @FieldIndex(4)
    public Long uid;
    @FieldIndex(5)
    public Long size;
    @FieldIndex(6)
    public String scene;
    @FieldIndex(7)
    public Boolean pushMinutesCard;

    @Override
    public void decode(int index, Object value) {
        // Indices outside 1 to 7 fall through the switch and are ignored. A value of the wrong
        // type for its index throws ClassCastException, and a null value just clears that field.
        switch (index) {
            case 1:
                this.title = (String) value;
                break;
            case 2:
                this.filePath = (String) value;
                break;
            case 3:
                this.videoId = (String) value;
                break;
            case 4:
                this.uid = (Long) value;
                break;
            case 5:
                this.size = (Long) value;
                break;
            case 6:
                this.scene = (String) value;
                break;
            case 7:
                this.pushMinutesCard = (Boolean) value;
                break;
        }
    }

}
