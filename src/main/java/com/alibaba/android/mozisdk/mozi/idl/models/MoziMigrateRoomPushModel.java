/*
 * Holds a conference id, a delay in milliseconds and a migrate type string, each set by decode
 * from its field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMigrateRoomPushModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public Long execDelayTimeMillis;

    @FieldIndex(3)
    public String migrateType;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 3:
            migrateType = (String)value;
            break;
        case 2:
            // Field 2 must be a Long; if it is null or never arrives, there is no delay value at
            // all rather than zero.
            execDelayTimeMillis = (Long)value;
            break;
        case 1:
            conferenceId = (String)value;
            break;
        }
    }
}
