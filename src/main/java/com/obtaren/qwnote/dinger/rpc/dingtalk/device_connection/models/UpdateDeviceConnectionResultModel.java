/*
 * Result of a connection update; it defines no fields and decode ignores every index and value.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models;

import unnamed.IntPayloadDecoder;

public final class UpdateDeviceConnectionResultModel implements IntPayloadDecoder {
    @Override
    public void decode(int fieldIndex, Object value) {

    }
}
