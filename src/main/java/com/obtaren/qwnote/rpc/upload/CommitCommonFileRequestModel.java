/*
 * Holds the three string fields of a file commit request, keyed 1 to 3; decode assigns each
 * incoming value by its index and ignores any other index.
 */
package com.obtaren.qwnote.rpc.upload;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CommitCommonFileRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String bizType;

    @FieldIndex(2)
    public String fileName;

    @FieldIndex(3)
    public String extension;

    @Override
    public void decode(int i, Object o) {
        // Each value is cast to String, so a value of another type throws ClassCastException.
        switch (i) {
            case 1:
                bizType = (String) o;
                return;
            case 2:
                fileName = (String) o;
                return;
            case 3:
                extension = (String) o;
                return;
            default:
        }
    }
}
