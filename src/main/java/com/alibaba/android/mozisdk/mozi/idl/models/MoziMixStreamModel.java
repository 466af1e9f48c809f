/*
 * Holds a conference id, a stream id, a string named value, a uid, a device id and a request id,
 * set one at a time through decode by field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMixStreamModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public String streamId;

    @FieldIndex(3)
    public String value;

    @FieldIndex(4)
    public String uid;

    @FieldIndex(5)
    public String deviceId;

    @FieldIndex(6)
    public String requestId;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 6:
            requestId = (String)value;
            break;
        case 5:
            deviceId = (String)value;
            break;
        case 4:
            uid = (String)value;
            break;
        case 3:
            // The decode parameter named value shadows the field of the same name, so this. is
            // required; without it the assignment would write to the parameter and the field would
            // stay null.
            this.value = (String)value;
            break;
        case 2:
            streamId = (String)value;
            break;
        case 1:
            conferenceId = (String)value;
            break;
        }
    }
}
