/*
 * Pairs string conditions with a business type; unlike EndpointLogCollectCmdModel, conditions sit
 * at index 1 and bizType at index 2.
 */
package com.alibaba.android.holmes.loghub.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RealTimeUploadConfigModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Map<String, String> conditions;

    @FieldIndex(2)
    public String bizType;

    /**
     * Index 1 must carry the map and index 2 the string, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                conditions = (Map<String, String>) value;
                break;
            case 2:
                bizType = (String) value;
                break;
        }
    }
}
