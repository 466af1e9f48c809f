/*
 * Holds the updated mission returned by an update call; decode stores field 1 as a
 * MissionInfoModel and ignores any other id.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateMissionRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public MissionInfoModel missionInfo;

    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            return;
        }
        this.missionInfo = (MissionInfoModel) fieldValue;
    }

}
