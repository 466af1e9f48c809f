/*
 * Carries a request id, a conference id and a nested layout setting, each stored by decode from
 * its numbered value.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUpdateRecordLayoutRequestModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String requestId;
    @FieldIndex(value = 2)
    public String conferenceId;
    @FieldIndex(value = 3)
    public MoziConfRecordLayoutSettingModel layoutSetting;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                requestId = (String) o;
                break;
            }
            case 2: {
                conferenceId = (String) o;
                break;
            }
            case 3: {
                // The value must already be a built MoziConfRecordLayoutSettingModel. decode
                // stores the reference and does not turn raw data into that object.
                layoutSetting = (MoziConfRecordLayoutSettingModel) o;
                break;
            }
        }
    }
}
