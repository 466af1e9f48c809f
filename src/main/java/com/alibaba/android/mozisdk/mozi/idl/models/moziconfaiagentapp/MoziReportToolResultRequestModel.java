/*
 * Carries a report of a tool's execution result: message id, conference id, tool name, an Integer
 * result code, a result message and an attributes string, all filled by decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 上报工具执行结果参数模型
 */
public final class MoziReportToolResultRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String messageId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public String toolName;

    @FieldIndex(4)
    public Integer resultCode;

    @FieldIndex(5)
    public String resultMessage;

    @FieldIndex(6)
    public String attributes;

    @Override
    public void decode(int fieldNumber, Object value) {
        // Numbers 1 to 6 map in order to the six fields. Only field 4 expects an Integer, so a
        // String there, or an Integer for any other field, throws ClassCastException.
        switch (fieldNumber) {
            case 1: {
                this.messageId = (String)value;
                break;
            }
            case 2: {
                this.conferenceId = (String)value;
                break;
            }
            case 3: {
                this.toolName = (String)value;
                break;
            }
            case 4: {
                this.resultCode = (Integer)value;
                break;
            }
            case 5: {
                this.resultMessage = (String)value;
                break;
            }
            case 6: {
                this.attributes = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
