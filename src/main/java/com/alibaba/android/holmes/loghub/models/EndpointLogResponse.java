/*
 * Response of the endpoint log call, carrying a success flag and a status code that decode assigns
 * by field index.
 */
package com.alibaba.android.holmes.loghub.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class EndpointLogResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean success;

    @FieldIndex(2)
    public Integer statusCode;

    /**
     * Both fields are boxed, so any field not yet decoded stays null, and an unmatched index is
     * skipped.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                success = (Boolean) value;
                break;
            case 2:
                statusCode = (Integer) value;
                break;
        }
    }
}
