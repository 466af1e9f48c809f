/*
 * Holds a conference id, a receiver list, a command type and content, and four sender and request
 * ids, all filled through decode. Each call assigns one value to the field with the matching
 * @FieldIndex, and numbers outside 1 to 8 are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMemberCommandModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;

    /**
     * MoziConfUserModel comes from this same package; decode puts the elements in through a raw
     * cast, without checking their type.
     */
    @FieldIndex(2)
    public List<MoziConfUserModel> receiverList;

    @FieldIndex(3)
    public Integer commandType;

    @FieldIndex(4)
    public String commandContent;

    @FieldIndex(5)
    public String uid;

    @FieldIndex(6)
    public String deviceId;

    @FieldIndex(7)
    public String participantId;

    @FieldIndex(8)
    public String requestId;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 8:
            requestId = (String)value;
            break;
        case 7:
            participantId = (String)value;
            break;
        case 6:
            deviceId = (String)value;
            break;
        case 5:
            uid = (String)value;
            break;
        case 4:
            commandContent = (String)value;
            break;
        case 3:
            // commandType is boxed, and null means field 3 was never received.
            commandType = (Integer)value;
            break;
        case 2:
            receiverList = (List)value;
            break;
        case 1:
            conferenceId = (String)value;
            break;
        }
    }
}
