/*
 * Request payload for the endpoint log call: a URL plus a context map of arbitrary values, each
 * set by decode from its field index.
 */
package com.alibaba.android.holmes.loghub.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class EndpointLogRequest implements IntPayloadDecoder {

    @FieldIndex(1)
    public String url;

    @FieldIndex(2)
    public Map<String, Object> context;


    /**
     * An unknown index leaves both fields unchanged, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                url = (String) value;
                break;
            case 2:
                context = (Map<String, Object>) value;
                break;
        }
    }
}
