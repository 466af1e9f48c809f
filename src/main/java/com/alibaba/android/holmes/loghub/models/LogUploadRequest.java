/*
 * Payload for uploadLogs naming a business type, a media id, string extensions and a file type,
 * with decode assigning each one from its index 1 to 4.
 */
package com.alibaba.android.holmes.loghub.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LogUploadRequest implements IntPayloadDecoder {

    @FieldIndex(1)
    public String bizType;

    @FieldIndex(2)
    public String mediaId;

    @FieldIndex(3)
    public Map<String,String> extensions;

    @FieldIndex(4)
    public String fileType;

    /**
     * Cases follow field index order, so decode(4, "zip") sets fileType to "zip", while decode(5,
     * x) changes nothing.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                bizType = (String) value;
                break;
            case 2:
                mediaId = (String) value;
                break;
            case 3:
                extensions = (Map<String, String>) value;
                break;
            case 4:
                fileType = (String) value;
                break;

        }
    }
}
