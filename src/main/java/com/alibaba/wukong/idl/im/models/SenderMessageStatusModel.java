/*
 * Holds an unread count and a total count. The fastjson @JSONField names pin the JSON keys to the
 * field names, while @FieldIndex and decode cover the index-based path.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SenderMessageStatusModel implements IntPayloadDecoder {
    @JSONField(name = "unReadCount")
    @FieldIndex(1)
    public Integer unReadCount;
    @JSONField(name = "totalCount")
    @FieldIndex(2)
    public Integer totalCount;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                // A value that is not an Integer, such as a Long, throws ClassCastException; no
                // widening conversion happens.
                unReadCount = (Integer) fieldValue;
                break;
            case 2:
                totalCount = (Integer) fieldValue;
                break;
        }
    }
}
