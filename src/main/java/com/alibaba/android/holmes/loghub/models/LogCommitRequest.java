/*
 * Payload for commitLogs: a storage type, the list of LogCommitItem groups to commit and free-form
 * string extensions, each assigned by decode from its field index.
 */
package com.alibaba.android.holmes.loghub.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LogCommitRequest implements IntPayloadDecoder {

    @FieldIndex(1)
    public String storageType;

    @FieldIndex(2)
    public List<LogCommitItem> logCommitItems;

    @FieldIndex(3)
    public Map<String, String> extensions;

    /**
     * The list cast does not check its elements, so a list holding other objects fails only when
     * an element is later read as a LogCommitItem.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                storageType = (String) value;
                break;
            case 2:
                logCommitItems = (List<LogCommitItem>) value;
                break;
            case 3:
                extensions = (Map<String, String>) value;
                break;
        }
    }
}
