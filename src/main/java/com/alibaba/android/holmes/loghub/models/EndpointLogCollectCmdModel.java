/*
 * Holds a business type and string conditions that decode fills one field at a time, where each
 * index passed in matches the field's @FieldIndex value.
 */
package com.alibaba.android.holmes.loghub.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EndpointLogCollectCmdModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String bizType;

    @FieldIndex(2)
    public Map<String, String> conditions;

    /**
     * Indexes other than 1 and 2 are ignored. The map cast is unchecked, so the types of its
     * entries are not verified here.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                bizType = (String) value;
                break;
            case 2:
                conditions = (Map<String, String>) value;
                break;
        }
    }
}
