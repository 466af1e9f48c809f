/*
 * Holds the answer to a connection request: a Boolean flag at index 1 and a reason string at index
 * 2.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RequestDeviceConnectionsResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean enableConnect;
    @FieldIndex(2)
    public String reason;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                // As a boxed Boolean the flag stays null unless index 1 is decoded, so callers
                // that unbox it must check for null.
                enableConnect = (Boolean) value;
                break;
            case 2:
                reason = (String) value;
                break;
            default:
                break;
        }
    }
}
