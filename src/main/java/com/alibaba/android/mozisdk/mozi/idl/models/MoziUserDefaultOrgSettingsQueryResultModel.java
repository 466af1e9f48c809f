/*
 * Holds a result code and cause, plus a nested AiAgentSummarySettingDTO under field 3. The same
 * setting type also appears in MoziUserSettingsQueryResultModel.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserDefaultOrgSettingsQueryResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public Integer code;
    @FieldIndex(value = 2)
    public String cause;
    @FieldIndex(value = 3)
    public AiAgentSummarySettingDTO aiAgentSummarySetting;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                code = (Integer) o;
                break;
            }
            case 2: {
                cause = (String) o;
                break;
            }
            case 3: {
                // The DTO is stored by reference exactly as passed in; a null value clears the
                // field.
                aiAgentSummarySetting = (AiAgentSummarySettingDTO) o;
                break;
            }
        }
    }
}
