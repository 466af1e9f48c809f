/*
 * Request body for fetching a signed video URL. decode fills it one field at a time, using the
 * same indexes as the FieldIndex annotations.
 */
package com.alibaba.selrovel.photokit.browser;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GetSignedVideoUrlRequest implements IntPayloadDecoder {

    @FieldIndex(1)
    public String mediaIdV2;

    @FieldIndex(2)
    public String resolution;

    @FieldIndex(3)
    public Map<String, String> authInfos;

    @FieldIndex(4)
    public String bizType;

    @FieldIndex(5)
    public Map<String, String> bizEntity;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // Each index sets its matching annotated field. Unknown indexes are ignored, and a value
        // of the wrong type throws ClassCastException.
        switch (fieldIndex) {
            case 1:
                mediaIdV2 = (String) fieldValue;
                break;

            case 2:
                resolution = (String) fieldValue;
                break;

            case 3:
                // The cast checks only that the value is a Map; wrong key or value types surface
                // later, when the entries are read.
                authInfos = (Map<String, String>) fieldValue;
                break;

            case 4:
                bizType = (String) fieldValue;
                break;

            case 5:
                bizEntity = (Map<String, String>) fieldValue;
                break;

            default:
                break;
        }
    }
}
