/*
 * Reports logs for a user, device and conference, with a list of MoziOpsLogInfoModel entries at
 * index 4; decode sets one field per call.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.ops;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziOpsLogUploadReportModel implements IntPayloadDecoder {
    @FieldIndex(1) public String uid;
    @FieldIndex(2) public String deviceId;
    @FieldIndex(3) public String conferenceId;
    @FieldIndex(4) public List<MoziOpsLogInfoModel> logInfoModels;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.uid = (String) decodedValue;
                break;
            case 2:
                this.deviceId = (String) decodedValue;
                break;
            case 3:
                this.conferenceId = (String) decodedValue;
                break;
            case 4:
                // The raw List cast checks only the list itself, so element types are not verified
                // here; a wrong element surfaces when an entry is read as MoziOpsLogInfoModel.
                this.logInfoModels = (List) decodedValue;
                break;
            default:
                break;
        }
    }
}
