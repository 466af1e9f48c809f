/*
 * The result of generating chapter action items: error code and cause, task id and status, text
 * content, a refresh time and a list of action items. decode sets each of these from tags 1 to 7.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 分章节生成行动项结果
 */
public final class MoziChapterActionResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer code;

    /**
     * 错误原因
     */
    @FieldIndex(2)
    public String cause;

    /**
     * 任务ID
     */
    @FieldIndex(3)
    public String taskId;

    /**
     * 任务状态
     */
    @FieldIndex(4)
    public Integer taskStatus;

    /**
     * 文案内容
     */
    @FieldIndex(5)
    public String content;

    /**
     * 任务结果刷新时间
     */
    @FieldIndex(6)
    public Integer refreshTime;

    /**
     * Mozi行动事项列表
     */
    @FieldIndex(7)
    public List<MoziConfAIAgentActionModel> actions;


    @Override
    public void decode(int tag, Object value) {
        // The Integer fields at tags 1, 4 and 6 accept only Integer values. A Long for any of them
        // throws ClassCastException.
        switch (tag) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                cause = (String) value;
                break;
            case 3:
                taskId = (String) value;
                break;
            case 4:
                taskStatus = (Integer) value;
                break;
            case 5:
                content = (String) value;
                break;
            // refreshTime is an Integer, unlike the Long times inside each action item. It is
            // stored as given, with no unit conversion here.
            case 6:
                refreshTime = (Integer) value;
                break;
            // The List cast is unchecked, so elements that are not MoziConfAIAgentActionModel fail
            // only when they are read.
            case 7:
                actions = (List<MoziConfAIAgentActionModel>) value;
                break;
            default:
                break;
        }
    }
}
