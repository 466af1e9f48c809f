/*
 * Carries the media ids to copy, a string map of extensions and a business type; decode sets the
 * field whose index matches and ignores other indexes.
 */
package com.alibaba.wukong.mediacopy.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MediaCopyRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<String> mediaIds;
    @FieldIndex(2)
    public Map<String, String> extensions;
    @FieldIndex(3)
    public String bizType;

    @Override
    public void decode(int i, Object o) {
        // Lists and maps are cast raw, so their element types are not checked here.
        switch(i) {
            case (1):
                mediaIds = (List)o;
                break;
            case (2):
                extensions = (Map)o;
                break;
            case (3):
                bizType = (String)o;
                break;
            default:
                break;
        }
    }
}
