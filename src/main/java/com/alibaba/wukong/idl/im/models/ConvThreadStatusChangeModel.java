/*
 * Carries one thread status-change event. decode copies tags 1 to 6 into the matching fields and
 * leaves any unknown tag untouched.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

//消息链状态变更事件
public final class ConvThreadStatusChangeModel implements IntPayloadDecoder {

    /**
     * eventType is a free String; decode does not check it against any set of known values.
     */
    @FieldIndex(1)
    public String eventType;

    @FieldIndex(2)
    public String convThreadId;

    @FieldIndex(3)
    public String cid;

    /**
     * Here status is an Integer, while ConvThreadModel keeps its status as a Long, so moving a
     * value between the two needs an explicit conversion.
     */
    @FieldIndex(4)
    public Integer status;

    @FieldIndex(5)
    public Long version;

    @FieldIndex(6)
    public Long operatorUid;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {

            case 1:
                eventType = (String) value;
                break;

            case 2:
                convThreadId = (String) value;
                break;

            case 3:
                cid = (String) value;
                break;

            case 4:
                status = (Integer) value;
                break;

            case 5:
                version = (Long) value;
                break;

            case 6:
                operatorUid = (Long) value;
                break;
        }
    }

}
