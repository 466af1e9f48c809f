/*
 * Holds one recording entry of a conference. A caller passes each numeric field id with its value
 * to decode, and the matching field is set by a cast. Ids other than 1 to 4 fall through the
 * switch and leave the object unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfRecordModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;

    @FieldIndex(2)
    public String recordId;

    @FieldIndex(3)
    public MoziConfRecordLayoutSettingModel layoutSetting;

    @FieldIndex(4)
    public Integer status;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.conferenceId = (String) value;
                break;
            case 2:
                this.recordId = (String) value;
                break;
            case 3:
                // The layout value must already be a decoded MoziConfRecordLayoutSettingModel;
                // decode does not build it, and a value of another type makes this cast throw
                // ClassCastException.
                this.layoutSetting = (MoziConfRecordLayoutSettingModel) value;
                break;
            case 4:
                this.status = (Integer) value;
                break;
        }
    }
}
