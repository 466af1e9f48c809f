/*
 * Tells whether to back off and until which Unix time in seconds. decode fills the flag from
 * position 1 and the time from position 2.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BackOffModel implements IntPayloadDecoder {
    /** 是否需要退避
     */
    @FieldIndex(value=1)
    public Boolean needBackOff;
    /** 退避到的时间，unix time second
     */
    @FieldIndex(value=2)
    public Long backOffUnixTimeSecond;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.needBackOff=(Boolean)value;
            break;
        case 2:
            // The value must be a Long; an Integer throws ClassCastException.
            this.backOffUnixTimeSecond = (Long)value;
            break;
        default:
            break;
        }
    }
}
