/*
 * Describes a device controller by type, device id, service id and token, decoded from indexes 1
 * to 4. The numeric fields differ in width: controllerType and serviceId must arrive as Integer
 * and deviceId as Long, or the cast throws.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceControllerInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer controllerType;
    @FieldIndex(2)
    public Long deviceId;
    @FieldIndex(3)
    public Integer serviceId;
    @FieldIndex(4)
    public String token;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                controllerType = (Integer) obj;
                break;
            }
            case 2: {
                deviceId = (Long) obj;
                break;
            }
            case 3: {
                serviceId = (Integer) obj;
                break;
            }
            case 4: {
                token = (String) obj;
                break;
            }
        }
    }
}
