/*
 * Pairs the MoziUserSettingModel bundle under field 1 with an AiAgentSummarySettingDTO under field
 * 2. decode stores both by reference.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserSettingsQueryResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public MoziUserSettingModel userSettingModel;
    @FieldIndex(value = 2)
    public AiAgentSummarySettingDTO aiAgentSummarySetting;

    /**
     * If field 1 is absent, userSettingModel stays null, so readers must check it before reaching
     * into any nested setting.
     */
    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                userSettingModel = (MoziUserSettingModel) o;
                break;
            }
            case 2: {
                aiAgentSummarySetting = (AiAgentSummarySettingDTO) o;
                break;
            }
        }
    }
}
