/*
 * Holds the count of deleted missions from field 1; decode ignores any other field id.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeleteMissionRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer deletedCount;

    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            return;
        }
        this.deletedCount = (Integer) fieldValue;
    }

}
