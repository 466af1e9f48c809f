/*
 * Holds a convThreadId, a cid and a version as fields 1 to 3. Each is written by the matching
 * decode case and stays null if absent.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloseConvThreadRequestModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public String convThreadId;

    @FieldIndex(2)
    public String cid;

    /**
     * version must be a Long. An Integer value throws ClassCastException.
     */
    @FieldIndex(3)
    public Long version;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                convThreadId = (String)value;
                break;
            case 2:
                cid = (String)value;
                break;
            case 3:
                version = (Long)value;
                break;
        }
    }
}
