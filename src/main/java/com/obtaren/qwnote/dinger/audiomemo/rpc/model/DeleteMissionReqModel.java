/*
 * Lists the mission ids to delete under field 1; decode's list cast is unchecked, so element types
 * are not verified when the list is stored.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeleteMissionReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<String> missionIds;

    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            return;
        }
        this.missionIds = (List<String>) fieldValue;
    }

}
