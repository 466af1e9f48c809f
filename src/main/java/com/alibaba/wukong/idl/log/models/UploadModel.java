/*
 * Describes one upload: a mediaId, a timestamp, a string map of callback parameters, a callback
 * type and an Integer zip field. decode sets these by numbers 1 to 5 and leaves unmatched numbers
 * ignored.
 */
package com.alibaba.wukong.idl.log.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UploadModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String mediaId;

    @FieldIndex(2)
    public Long timestamp;

    @FieldIndex(3)
    public Map<String, String> callbackParams;

    @FieldIndex(4)
    public Integer callbackType;

    @FieldIndex(5)
    public Integer zip;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                mediaId = (String) fieldValue;
                break;
            case 2:
                timestamp = (Long) fieldValue;
                break;
            case 3:
                // The generic cast is unchecked, so only the Map type itself is verified when this
                // line runs.
                callbackParams = (Map<String, String>) fieldValue;
                break;
            case 4:
                callbackType = (Integer) fieldValue;
                break;
            case 5:
                zip = (Integer) fieldValue;
                break;
        }
    }
}
