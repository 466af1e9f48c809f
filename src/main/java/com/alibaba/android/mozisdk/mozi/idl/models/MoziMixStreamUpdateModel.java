/*
 * Holds a conference id, a stream id, the value before and the value after a change, a uid and a
 * device id. decode sets each field by number, so the two values are independent and this code
 * never checks that they differ.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMixStreamUpdateModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public String streamId;

    @FieldIndex(3)
    public String originalValue;

    @FieldIndex(4)
    public String updatedValue;

    @FieldIndex(5)
    public String uid;

    @FieldIndex(6)
    public String deviceId;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 6:
            deviceId = (String)value;
            break;
        case 5:
            uid = (String)value;
            break;
        case 4:
            // updatedValue is field 4 and originalValue is field 3; swapping these numbers would
            // quietly reverse the direction of the change.
            updatedValue = (String)value;
            break;
        case 3:
            originalValue = (String)value;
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
