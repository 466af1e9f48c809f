/*
 * Holds one deviceId for a push event; decode stores it only for index 1, casting to Long and
 * storing null without a check.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceUnbindEventPushModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long deviceId;

    @Override
    public void decode(int i, Object obj) {
        if (i != 1) {
            return;
        }
        this.deviceId = (Long) obj;
    }
}
