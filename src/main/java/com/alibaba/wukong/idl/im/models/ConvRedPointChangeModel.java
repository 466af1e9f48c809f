/*
 * Describes one red-point change for a conversation. decode stores the cid, red-point type, value
 * and change timestamp from tags 1 to 4 and ignores any other tag.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会话红点变更
 */
public class ConvRedPointChangeModel implements IntPayloadDecoder {

    /**
     * 会话ID
     */
    @FieldIndex(1)
    public String cid;

    /**
     * 红点类型
     */
    @FieldIndex(2)
    public Integer redPointType;
    /**
     *
     * 红点值
     */
    @FieldIndex(3)
    public Long redPoint;

    /**
     * 变更时间戳
     */
    @FieldIndex(4)
    public Long redPointTimestamp;

    @Override
    public void decode(int fieldNumber, Object value) {
        // redPoint and redPointTimestamp (tags 3 and 4) must arrive as Long and redPointType as
        // Integer; otherwise the cast throws ClassCastException.
        switch (fieldNumber) {
            case 1:
                cid = (String) value;
                break;
            case 2:
                redPointType = (Integer) value;
                break;
            case 3:
                redPoint = (Long) value;
                break;
            case 4:
                redPointTimestamp = (Long) value;
                break;
        }
    }

}
