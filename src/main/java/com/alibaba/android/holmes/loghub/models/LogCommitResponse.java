/*
 * Result of commitLogs: an overall success flag and a map from string keys to integer sizes, both
 * filled through decode.
 */
package com.alibaba.android.holmes.loghub.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LogCommitResponse implements IntPayloadDecoder {

    @FieldIndex(1)
    public Boolean success;

    @FieldIndex(2)
    public Map<String, Integer> resultSizeMap;

    /**
     * Index 2 replaces the whole map rather than merging into it, and indexes beyond 2 are
     * ignored.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                success = (Boolean) value;
                break;
            case 2:
                resultSizeMap = (Map<String, Integer>) value;
                break;
        }

    }
}
