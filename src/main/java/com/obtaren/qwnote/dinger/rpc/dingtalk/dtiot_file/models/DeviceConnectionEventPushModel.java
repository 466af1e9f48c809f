/*
 * Holds a pushed connection event made of an Integer eventType and a DeviceConnectionDTO from the
 * device_connection models package. decode sets eventType for index 1 and deviceConnection for
 * index 2, storing null without a check.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models.DeviceConnectionDTO;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceConnectionEventPushModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public DeviceConnectionDTO deviceConnection;
    @FieldIndex(1)
    public Integer eventType;

    @Override
    public void decode(int i, Object obj) {
        if (i != 1) {
            if (i != 2) {
                return;
            }
            this.deviceConnection = (DeviceConnectionDTO) obj;
            return;
        }
        this.eventType = (Integer) obj;
    }
}
