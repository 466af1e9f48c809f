/*
 * Holds one page of the mission list, with a more-pages flag and the cursor for the next request,
 * decoded from field ids 1 to 3.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetMissionListRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Boolean hasMore;
    @FieldIndex(2)
    public String cursor;
    @FieldIndex(3)
    public List<MissionInfoModel> missionList;

    /**
     * missionList is cast without a check on element types, so its entries must already be
     * MissionInfoModel objects when they are read.
     */
    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            if (fieldId != 2) {
                if (fieldId != 3) {
                    return;
                }
                this.missionList = (List<MissionInfoModel>) fieldValue;
                return;
            }
            this.cursor = (String) fieldValue;
            return;
        }
        this.hasMore = (Boolean) fieldValue;
    }

}
