/*
 * Request for function details, holding requestId, conferenceId, source and a device controller
 * info model, each set by decode from indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziListFunctionDetailsModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public String source;

    @FieldIndex(4)
    public DeviceControllerInfoModel deviceControllerInfo;

    @Override
    public void decode(int index, Object fieldValue) {
        // Indexes other than 1 to 4 fall through the switch with no effect.
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                conferenceId = (String) fieldValue;
                break;
            case 3:
                source = (String) fieldValue;
                break;
            case 4:
                deviceControllerInfo = (DeviceControllerInfoModel) fieldValue;
                break;

        }
    }
}
