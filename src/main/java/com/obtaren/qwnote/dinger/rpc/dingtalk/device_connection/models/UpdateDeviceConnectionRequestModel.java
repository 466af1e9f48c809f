/*
 * Carries an update to one connection, named by connectionId, in nine fields including state, app
 * device name and lastActiveTime, each filled by decode from its FieldIndex number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateDeviceConnectionRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer accountType;
    @FieldIndex(2)
    public String accountId;
    @FieldIndex(3)
    public String connectionId;
    @FieldIndex(4)
    public Integer state;
    @FieldIndex(5)
    public String appDeviceName;
    @FieldIndex(6)
    public String requestId;
    @FieldIndex(7)
    public Long lastActiveTime;
    @FieldIndex(8)
    public Long deviceId;
    @FieldIndex(9)
    public String appDeviceId;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Numbering differs from the other models: requestId is 6 and deviceId is 8, so a case
        // copied from a sibling class would assign the wrong field.
        switch (fieldIndex) {
            case 1:
                accountType = (Integer) value;
                break;
            case 2:
                accountId = (String) value;
                break;
            case 3:
                connectionId = (String) value;
                break;
            case 4:
                state = (Integer) value;
                break;
            case 5:
                appDeviceName = (String) value;
                break;
            case 6:
                requestId = (String) value;
                break;
            case 7:
                // lastActiveTime and deviceId both need a Long; an Integer value throws
                // ClassCastException.
                lastActiveTime = (Long) value;
                break;
            case 8:
                deviceId = (Long) value;
                break;
            case 9:
                appDeviceId = (String) value;
                break;
            default:
                break;
        }

    }
}
