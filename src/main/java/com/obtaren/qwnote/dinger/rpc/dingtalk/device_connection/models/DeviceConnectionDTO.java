/*
 * Holds one device connection as nine public fields filled by index: decode receives a field
 * number and a value and casts the value into the field whose FieldIndex annotation carries that
 * number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceConnectionDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String connectionId;
    @FieldIndex(2)
    public Integer accountType;
    @FieldIndex(3)
    public String accountId;
    @FieldIndex(4)
    public Long deviceId;
    @FieldIndex(5)
    public String connectUid;
    @FieldIndex(6)
    public Integer state;
    @FieldIndex(7)
    public String appDeviceId;
    @FieldIndex(8)
    public String appDeviceName;
    @FieldIndex(9)
    public String appType;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Case numbers must stay equal to the FieldIndex numbers above. Casts are unchecked:
        // decode(4, 42L) sets deviceId, while decode(4, 42) throws ClassCastException because an
        // Integer is not a Long; a null value is stored as null.
        switch (fieldIndex) {
            case 1:
                connectionId = (String) value;
                break;
            case 2:
                accountType = (Integer) value;
                break;
            case 3:
                accountId = (String) value;
                break;
            case 4:
                deviceId = (Long) value;
                break;
            case 5:
                connectUid = (String) value;
                break;
            case 6:
                state = (Integer) value;
                break;
            case 7:
                appDeviceId = (String) value;
                break;
            case 8:
                appDeviceName = (String) value;
                break;
            case 9:
                appType = (String) value;
                break;
            // Indices outside 1 to 9 are ignored and leave every field unchanged.
            default:
                break;
        }
    }

}
