/*
 * Carries a request to connect a device, with account type and id, device id, request id and app
 * device name, each set by decode from its FieldIndex number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RequestDeviceConnectionsRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer accountType;
    @FieldIndex(2)
    public String accountId;
    @FieldIndex(3)
    public Long deviceId;
    @FieldIndex(4)
    public String requestId;
    @FieldIndex(5)
    public String appDeviceName;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Casts are unchecked, so a mistyped value throws ClassCastException and null is stored as
        // null; index 3 needs a Long, not an Integer.
        switch (fieldIndex) {
            case 1:
                accountType = (Integer) value;
                break;
            case 2:
                accountId = (String) value;
                break;
            case 3:
                deviceId = (Long) value;
                break;
            case 4:
                requestId = (String) value;
                break;
            case 5:
                appDeviceName = (String) value;
                break;
            // Other indices are ignored.
            default:
                break;
        }
    }

}
