/*
 * Holds the single string field of the commit result; decode stores the value for index 1 and
 * ignores every other index.
 */
package com.obtaren.qwnote.rpc.upload;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * resourceUrl is the committed file's media id.
 */
public final class CommitCommonFileResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String resourceUrl;

    @Override
    public void decode(int i, Object o) {
        if (i == 1) {
            resourceUrl = (String) o;
        }
    }
}
