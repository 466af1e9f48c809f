/*
 * One action item: id, content, assignee, due and start times, status and generation mode. decode
 * sets these from tags 1 to 7.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfAIAgentActionModel implements IntPayloadDecoder {
    /**
     * 行为事项id
     */
    @FieldIndex(1)
    public Long id;

    /**
     * 总结行为内容
     */
    @FieldIndex(2)
    public String content;

    /**
     * 指派人
     */
    @FieldIndex(3)
    public String assignee;

    /**
     * 截止时间
     */
    @FieldIndex(4)
    public Long unixDueDate;

    /**
     * 开始时间
     */
    @FieldIndex(5)
    public Long start;

    /**
     * 状态
     */
    @FieldIndex(6)
    public Integer status;

    /**
     * 行动事项生成方式
     */
    @FieldIndex(7)
    public Integer generateMode;


    @Override
    public void decode(int tag, Object value) {
        // Tags 1, 4 and 5 need Long values, and tags 6 and 7 need Integer values. A value of the
        // other boxed type throws ClassCastException, because the casts do not convert.
        switch (tag) {
            case 1:
                id = (Long) value;
                break;
            case 2:
                content = (String) value;
                break;
            case 3:
                assignee = (String) value;
                break;
            // unixDueDate and start are stored exactly as received, and nothing here converts them
            // or checks their range.
            case 4:
                unixDueDate = (Long) value;
                break;
            case 5:
                start = (Long) value;
                break;
            case 6:
                status = (Integer) value;
                break;
            case 7:
                generateMode = (Integer) value;
                break;
            default:
                break;
        }
    }
}
