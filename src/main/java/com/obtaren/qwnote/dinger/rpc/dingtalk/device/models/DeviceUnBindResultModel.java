/*
 * Empty reply type: decode accepts any id and value and stores nothing.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.IntPayloadDecoder;

public final class DeviceUnBindResultModel implements IntPayloadDecoder{
    @Override
    public void decode(int fieldId, Object value) {
    }
}
