/*
 * One group of log lines under a single business type, used as an element of LogCommitRequest and
 * filled by decode.
 */
package com.alibaba.android.holmes.loghub.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LogCommitItem implements IntPayloadDecoder {

    @FieldIndex(1)
    public String bizType;

    @FieldIndex(2)
    public List<String> logs;

    /**
     * Index 1 sets bizType and index 2 sets the log list; any other index does nothing.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                bizType = (String) value;
                break;
            case 2:
                logs = (List<String>) value;
                break;
        }
    }
}
