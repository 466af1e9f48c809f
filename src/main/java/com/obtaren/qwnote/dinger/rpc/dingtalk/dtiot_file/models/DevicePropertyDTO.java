/*
 * Holds one device property as a String key, a String value and a Long timestamp, which decode
 * sets under indexes 1, 2 and 3.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DevicePropertyDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public String propertyKey;
    @FieldIndex(2)
    public String propertyValue;
    @FieldIndex(3)
    public Long timestamp;

    @Override
    public void decode(int i, Object obj) {
        // Any other index returns without a change, and a null value is stored without a check.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return;
                }
                this.timestamp = (Long) obj;
                return;
            }
            this.propertyValue = (String) obj;
            return;
        }
        this.propertyKey = (String) obj;
    }
}
