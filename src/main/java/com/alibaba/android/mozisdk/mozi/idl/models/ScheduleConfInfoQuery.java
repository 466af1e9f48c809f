/*
 * A query keyed by a logicalRoomId string and a calendarId Long, which decode sets through tags 1
 * and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ScheduleConfInfoQuery implements IntPayloadDecoder {
    @FieldIndex(1)
    public String logicalRoomId;
    @FieldIndex(2)
    public Long calendarId;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                logicalRoomId = (String) value;
                break;

            // calendarId needs a Long, so an Integer id fails the cast.
            case 2:
                calendarId = (Long) value;
                break;

            default:
                break;
        }
    }
}
