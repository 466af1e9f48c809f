/*
 * Empty reply type for updateDeviceProperties; decode ignores every id and value.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.IntPayloadDecoder;

public final class UpdateDevicePropertiesResultModel implements IntPayloadDecoder{
    @Override
    public void decode(int fieldId, Object value) {
    }
}
