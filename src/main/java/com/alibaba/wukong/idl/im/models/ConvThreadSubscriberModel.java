/*
 * Records one subscriber of a thread, with timing, type, role, an extension map and a version.
 * decode stores tags 1 to 7 into the matching fields and drops any other tag.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ConvThreadSubscriberModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String convThreadId;

    @FieldIndex(2)
    public Long uid;

    @FieldIndex(3)
    public Long subscribeTime;

    /**
     * subscribeType and role are Long here, so a tag 4 or tag 5 value delivered as an Integer
     * throws ClassCastException in decode.
     */
    @FieldIndex(4)
    public Long subscribeType;

    @FieldIndex(5)
    public Long role;

    @FieldIndex(6)
    public Map<String, String> extension;

    @FieldIndex(7)
    public Long version;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                convThreadId = (String) value;
                break;

            case 2:
                uid = (Long) value;
                break;

            case 3:
                subscribeTime = (Long) value;
                break;

            case 4:
                subscribeType = (Long) value;
                break;

            case 5:
                role = (Long) value;
                break;

            case 6:
                extension = (Map) value;
                break;
            case 7:
                version = (Long) value;
                break;
        }

    }

}
