/*
 * Carries a summary query request as four string fields. decode maps each incoming field number to
 * the field whose FieldIndex matches and casts the value to String.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 查询纪要参数模型
 */
public final class MoziQuerySummaryRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public String summaryType;

    @FieldIndex(4)
    public String scene;

    @Override
    public void decode(int fieldNumber, Object value) {
        // A call such as decode(3, value) stores the value in summaryType. Numbers outside 1 to 4
        // reach the default branch and change nothing.
        switch (fieldNumber) {
            case 1: {
                this.requestId = (String)value;
                break;
            }
            case 2: {
                this.conferenceId = (String)value;
                break;
            }
            case 3: {
                this.summaryType = (String)value;
                break;
            }
            case 4: {
                this.scene = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
