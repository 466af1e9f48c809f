/*
 * A request to create a summary: request id, conference id, summary type, scene, input text, a
 * short-summary flag and extension info. decode sets these from tags 1 to 7.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCreateSummaryRequestModel implements IntPayloadDecoder {
    /**
     * 请求ID
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * 会议ID
     */
    @FieldIndex(2)
    public String conferenceId;

    /**
     * 总结类型
     */
    @FieldIndex(3)
    public String summaryType;

    /**
     * 场景
     */
    @FieldIndex(4)
    public String scene;

    /**
     * 输入文本
     */
    @FieldIndex(5)
    public String inputText;

    /**
     * 是否短摘要
     */
    @FieldIndex(6)
    public Boolean shortSummary;

    /**
     * 扩展信息
     */
    @FieldIndex(7)
    public String extensionInfo;


    @Override
    public void decode(int tag, Object value) {
        // Every tag except 6 expects a String, and tag 6 expects a Boolean. A string such as
        // "true" sent for tag 6 throws ClassCastException instead of being parsed.
        switch (tag) {
            case 1:
                requestId = (String) value;
                break;
            case 2:
                conferenceId = (String) value;
                break;
            case 3:
                summaryType = (String) value;
                break;
            case 4:
                scene = (String) value;
                break;
            case 5:
                inputText = (String) value;
                break;
            // shortSummary stays null when tag 6 is absent, so readers must check it before
            // unboxing.
            case 6:
                shortSummary = (Boolean) value;
                break;
            case 7:
                extensionInfo = (String) value;
                break;
            default:
                break;
        }
    }
}
