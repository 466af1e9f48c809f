/*
 * Holds the outcome of a keyword query: a generation status, the keywords, and a status code with
 * message. Each is set by decode from its field id.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryKeywordResult implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer genKeywordsStatus;

    @FieldIndex(2)
    public List<String> keywords;

    @FieldIndex(3)
    public Integer statusCode;

    @FieldIndex(4)
    public String message;

    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                genKeywordsStatus = (Integer) value;
                break;
            case 2:
                // The cast is unchecked, so element types are not verified here. A list holding
                // non-strings only throws ClassCastException later, when an element is read as a
                // String.
                keywords = (List<String>) value;
                break;
            case 3:
                statusCode = (Integer) value;
                break;
            case 4:
                message = (String) value;
                break;
            default:
                break;
        }
    }
}
