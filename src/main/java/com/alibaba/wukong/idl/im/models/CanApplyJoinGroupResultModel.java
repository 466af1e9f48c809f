/*
 * Holds the three result fields canApplyJoinGroup, reason and refuseType, which decode fills from
 * seq 1 to 3 and leaves null when absent.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CanApplyJoinGroupResultModel implements IntPayloadDecoder
{
    /**
     * A Boolean object, not a primitive. Testing it directly before seq 1 has been decoded unboxes
     * null and throws NullPointerException.
     */
    @FieldIndex(1)
    public Boolean canApplyJoinGroup;
    @FieldIndex(2)
    public String reason;
    @FieldIndex(3)
    public Integer refuseType;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                canApplyJoinGroup = (Boolean)value;
                break;
            case 2:
                reason = (String)value;
                break;
            case 3:
                refuseType = (Integer)value;
                break;
        }
    }
}
