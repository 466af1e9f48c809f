/*
 * Holds a pushed change to device information: eventType, deviceId, devServId, deviceNick, an
 * Integer onlineStatus and a list of DevicePropertyDTO. decode maps indexes 1 to 6 to these fields
 * through a switch and ignores other indexes.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceInfoChangeEventPushModel implements IntPayloadDecoder {
    @FieldIndex(3)
    public Integer devServId;
    @FieldIndex(2)
    public Long deviceId;
    @FieldIndex(4)
    public String deviceNick;
    @FieldIndex(1)
    public String eventType;
    @FieldIndex(5)
    public Integer onlineStatus;
    @FieldIndex(6)
    public List<DevicePropertyDTO> properties;

    @Override
    public void decode(int i, Object obj) {
        // No null check is made, so a null value clears the field, while a value of the wrong type
        // throws ClassCastException.
        switch (i) {
            case 1:
                this.eventType = (String) obj;
                return;
            case 2:
                this.deviceId = (Long) obj;
                return;
            case 3:
                this.devServId = (Integer) obj;
                return;
            case 4:
                this.deviceNick = (String) obj;
                return;
            case 5:
                this.onlineStatus = (Integer) obj;
                return;
            case 6:
                // The raw List cast does not check that the elements are DevicePropertyDTO; a
                // wrong element type fails only when it is read.
                this.properties = (List) obj;
                return;
            default:
                return;
        }
    }
}
