/*
 * Holds a Long tag, a string map and a list of Long open ids, set by decode from field numbers 1
 * to 3. Other numbers are ignored.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PrivateMessageModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long tag;

    @FieldIndex(2)
    public Map<String, String> extension;

    @FieldIndex(3)
    public List<Long> openIds;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                tag = (Long) fieldValue;
                break;
            case 2:
                extension = (Map<String, String>) fieldValue;
                break;
            case 3:
                // With no break, this case runs on into default, which only breaks, so the result
                // is the same.
                openIds = (List<Long>) fieldValue;
            default:
                break;
        }
    }
}
