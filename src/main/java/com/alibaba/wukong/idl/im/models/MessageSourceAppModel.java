/*
 * Identifies the source app of a message by a string id and a map of display names, each filled by
 * decode from field 1 or 2.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MessageSourceAppModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String id;

    @FieldIndex(2)
    public Map<String, String> displayNameI18n;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                id = (String) fieldValue;
                break;
            case 2:
                // Unchecked cast, so map entries are not type-checked here.
                displayNameI18n = (Map<String, String>) fieldValue;
                break;
            default:
                break;
        }
    }
}
