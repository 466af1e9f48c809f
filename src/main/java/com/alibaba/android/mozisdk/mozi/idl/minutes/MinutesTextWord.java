/*
 * One recognised word with its start and end times, set by decode from indices 1 to 3; text is a
 * String and both times must be a Long.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class MinutesTextWord implements IntPayloadDecoder {

    @FieldIndex(1)
    public String text;

    @FieldIndex(2)
    public Long startTime;

    @FieldIndex(3)
    public Long endTime;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                text = (String) payload;
                break;
            case 2:
                startTime = (Long) payload;
                break;
            case 3:
                endTime = (Long) payload;
                break;
            default:
                break;
        }
    }

}
