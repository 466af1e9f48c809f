/*
 * Holds the result of a media copy: a list of MediaCopyResponseItem entries plus an Integer
 * dlpStatus, each set by decode from its field index.
 */
package com.alibaba.wukong.mediacopy.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MediaCopyResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<MediaCopyResponseItem> models;
    @FieldIndex(2)
    public Integer dlpStatus;

    @Override
    public void decode(int i, Object o) {
        switch(i) {
            case (1):
                models = (List)o;
                break;
            case (2):
                // dlpStatus is boxed, so it stays null when index 2 never arrives.
                dlpStatus = (Integer)o;
                break;
            default:
                break;
        }
    }
}
