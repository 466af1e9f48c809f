/*
 * Holds three string fields (a stream id, a source and a user id), which decode sets from tags 1
 * to 3, and toString renders them. Unlike the other models here, the class is not final.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.KeyBuilder;

public class VideoStremInfo implements IntPayloadDecoder {
    @FieldIndex(1)
    public String streamId;
    @FieldIndex(2)
    public String source;
    @FieldIndex(3)
    public String userId;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                streamId = (String) value;
                break;
            case 2:
                source = (String) value;
                break;
            case 3:
                userId = (String) value;
                break;
            default:
                break;
        }
    }

    /**
     * Appends streamId and source, both quoted, to the builder, then passes the builder, userId
     * and the closing text to KeyBuilder.appendAndBuild, whose string is returned. A null streamId
     * or source is written as the text null.
     */
    @Override
    public String toString() {
        return KeyBuilder.appendAndBuild(new StringBuilder("VideoStremInfo{streamId='").append(streamId).append("', source='")
                .append(source).append("', userId='"), userId, "'}");
    }
}
