/*
 * Result of uploadLogs with only a success flag; decode sets it for index 1 and ignores every
 * other index.
 */
package com.alibaba.android.holmes.loghub.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LogUploadResponse implements IntPayloadDecoder {

    @FieldIndex(1)
    public Boolean success;

    @Override
    public void decode(int fieldIndex, Object value) {
        if (fieldIndex == 1) {
            success = (Boolean) value;
        }
    }
}
