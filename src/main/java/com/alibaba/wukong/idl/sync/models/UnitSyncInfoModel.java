/*
 * Holds optional pts and highPts values used as map values in SyncInfoModel.otherUnitSyncInfo.
 * decode sets them for indices 1 and 2, and toString prints unset values as null.
 */
package com.alibaba.wukong.idl.sync.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.OptionalField;

public final class UnitSyncInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    @OptionalField
    public Long pts;

    @FieldIndex(2)
    @OptionalField
    public Long highPts;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: this.pts = (Long)obj; break;
            case 2: this.highPts = (Long)obj; break;
            default: break;
        }
    }

    @Override
    public String toString() {
        return "UnitSyncInfoModel{pts=" + this.pts + ", highPts=" + this.highPts + '}';
    }
}
