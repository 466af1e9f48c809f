/*
 * Six fields for a paged message query: cid, forward, cursor, needConvThread, count and
 * convThreadId. Decode sets them from field numbers 1 to 6 in that order.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PaginationListMessageModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String cid;

    @FieldIndex(2)
    public Boolean forward;

    @FieldIndex(3)
    public Long cursor;

    @FieldIndex(4)
    public Boolean needConvThread;

    @FieldIndex(5)
    public Integer count;

    @FieldIndex(6)
    public String convThreadId;

    /**
     * Decode only stores values. It neither validates count nor requires cid, so any subset of the
     * fields may stay null.
     */
    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                cid = (String) fieldValue;
                break;
            case 2:
                forward = (Boolean) fieldValue;
                break;
            case 3:
                cursor = (Long) fieldValue;
                break;
            case 4:
                needConvThread = (Boolean) fieldValue;
                break;
            case 5:
                count = (Integer) fieldValue;
                break;
            case 6:
                convThreadId = (String) fieldValue;
                break;
            default:
                break;
        }
    }
}
