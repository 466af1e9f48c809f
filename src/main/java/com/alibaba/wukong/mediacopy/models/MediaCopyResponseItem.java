/*
 * Describes one copied media entry through three id strings, mediaIdV1, mediaIdV2 and
 * originalMediaId. Each is set by decode from indexes 1 to 3, and any other index is ignored.
 */
package com.alibaba.wukong.mediacopy.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MediaCopyResponseItem implements IntPayloadDecoder {
    @FieldIndex(1)
    public String mediaIdV1;
    @FieldIndex(2)
    public String mediaIdV2;
    @FieldIndex(3)
    public String originalMediaId;

    @Override
    public void decode(int i, Object o) {
        switch(i) {
            case (1):
                mediaIdV1 = (String)o;
                break;
            case (2):
                mediaIdV2 = (String)o;
                break;
            case (3):
                originalMediaId = (String)o;
                break;
            default:
                break;
        }
    }
}
