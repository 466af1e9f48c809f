/*
 * Holds four values, three strings and a string map, that are filled one call at a time through
 * decode; each number matches the @FieldIndex on the field it sets, and any other number leaves
 * the object unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMediaSecurityCheckRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String bizType;

    @FieldIndex(3)
    public String mediaId;

    @FieldIndex(4)
    public Map<String, String> attributes;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 4:
            // The raw Map cast checks only that the value is a Map; keys and values are not
            // checked as strings until a caller reads them.
            attributes = (Map)value;
            break;
        case 3:
            mediaId = (String)value;
            break;
        case 2:
            bizType = (String)value;
            break;
        case 1:
            requestId = (String)value;
            break;
        }
    }
}
