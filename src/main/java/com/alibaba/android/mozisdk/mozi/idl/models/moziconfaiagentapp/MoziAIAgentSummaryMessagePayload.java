/*
 * The payload of an AI agent summary: error code and cause, a completed flag, a list of per-role
 * summaries, a full-text summary and a reminder message. decode sets these from tags 1 to 6.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAIAgentSummaryMessagePayload implements IntPayloadDecoder {
    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 错误信息
     */
    @FieldIndex(2)
    public String cause;

    /**
     * 完成标识
     */
    @FieldIndex(3)
    public Boolean completed;

    /**
     * 角色总结列表
     */
    @FieldIndex(4)
    public List<MoziAIAgentSummaryModel> roleSummaryList;

    /**
     * 完整文本总结
     */
    @FieldIndex(5)
    public MoziAIAgentSummaryModel fullTextSummary;

    /**
     * 提醒消息
     */
    @FieldIndex(6)
    public String remindMsg;


    @Override
    public void decode(int tag, Object value) {
        // Each tag needs a value of exactly the field's class, such as an Integer for tag 1 and a
        // Boolean for tag 3. Anything else throws ClassCastException.
        switch (tag) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            case 3:
                completed = (Boolean) value;
                break;
            // The List cast is unchecked, so elements are checked as MoziAIAgentSummaryModel only
            // when they are read.
            case 4:
                roleSummaryList = (List<MoziAIAgentSummaryModel>) value;
                break;
            // fullTextSummary uses the same speaker-and-summary model as each entry in
            // roleSummaryList.
            case 5:
                fullTextSummary = (MoziAIAgentSummaryModel) value;
                break;
            case 6:
                remindMsg = (String) value;
                break;
            default:
                break;
        }
    }
}
