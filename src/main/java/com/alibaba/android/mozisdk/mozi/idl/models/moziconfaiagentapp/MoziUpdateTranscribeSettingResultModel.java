/*
 * Carries the reply to a settings update: a status code and a cause, stored by decode from field
 * numbers 1 and 2. Other numbers are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 现场转写: 更新转写设置模型
 */
public final class MoziUpdateTranscribeSettingResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
