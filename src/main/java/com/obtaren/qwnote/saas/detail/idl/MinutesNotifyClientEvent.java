/*
 * Holds one client event whose eight fields are filled by a decoder that calls decode once for
 * each field index, matching the numbers in the FieldIndex annotations.
 */
package com.obtaren.qwnote.saas.detail.idl;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议详情状态/声纹事件。
 */
public class MinutesNotifyClientEvent implements IntPayloadDecoder {

    @FieldIndex(1)
    public String nameSpace;

    @FieldIndex(2)
    public String eventName;

    @FieldIndex(3)
    public Long taskId;

    @FieldIndex(4)
    public Long creator;

    @FieldIndex(5)
    public String uuid;

    @FieldIndex(6)
    public Integer bizType;

    @FieldIndex(7)
    public String data;

    @FieldIndex(8)
    public Map<String, String> extend;

    @Override
    public void decode(int index, Object value) {
        // Indexes 1 to 8 are cast straight to the field's type, so a value of another type throws
        // ClassCastException. A null value just clears the field, and any other index is ignored.
        switch (index) {
            case 1:
                nameSpace = (String) value;
                break;
            case 2:
                eventName = (String) value;
                break;
            case 3:
                taskId = (Long) value;
                break;
            case 4:
                creator = (Long) value;
                break;
            case 5:
                uuid = (String) value;
                break;
            case 6:
                bizType = (Integer) value;
                break;
            case 7:
                data = (String) value;
                break;
            case 8:
                extend = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
