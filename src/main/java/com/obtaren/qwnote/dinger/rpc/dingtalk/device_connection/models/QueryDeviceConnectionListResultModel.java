/*
 * Holds the connection list returned by a query, decoded from index 1.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryDeviceConnectionListResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<DeviceConnectionDTO> connectionList;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                // Element types are not checked here, so a list holding other objects fails only
                // when an element is read as DeviceConnectionDTO.
                connectionList = (List<DeviceConnectionDTO>) value;
                break;
            default:
                break;
        }
    }
}
