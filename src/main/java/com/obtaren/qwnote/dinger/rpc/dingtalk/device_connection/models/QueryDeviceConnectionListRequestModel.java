/*
 * Carries the query for an account's device connections as five fields, each set by decode from
 * its FieldIndex number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device_connection.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryDeviceConnectionListRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer accountType;
    @FieldIndex(2)
    public String accountId;
    @FieldIndex(3)
    public Long deviceId;
    @FieldIndex(4)
    public String requestId;
    @FieldIndex(5)
    public String scene;

    @Override
    public void decode(int fieldIndex, Object value) {
        // A value of the wrong type throws ClassCastException, for example a Long at index 1 where
        // accountType needs an Integer; null is stored as is.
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
                scene = (String) value;
                break;
            // Unknown indices are skipped.
            default:
                break;
        }
    }
}
