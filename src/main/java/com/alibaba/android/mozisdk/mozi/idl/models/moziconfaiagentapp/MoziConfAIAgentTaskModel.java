/*
 * An AI agent task: conference and user ids, task id, scene, status, version, failure reason,
 * reminder card, model result and a map of string attributes. decode sets these from tags 1 to 10.
 * The same model is carried inside MoziConfAIAgentExecuteResultPushModel.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfAIAgentTaskModel implements IntPayloadDecoder {
    /**
     * mozi conference服务的会议ID
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * mozi conference服务的用户ID
     */
    @FieldIndex(2)
    public String uid;

    /**
     * 任务ID
     */
    @FieldIndex(3)
    public String taskId;

    /**
     * mozi conference app的场景
     */
    @FieldIndex(4)
    public String scene;

    /**
     * 任务状态
     */
    @FieldIndex(5)
    public Integer status;

    /**
     * mozi conference服务返回的版本号
     */
    @FieldIndex(6)
    public Long version;

    /**
     * 错误原因
     */
    @FieldIndex(7)
    public String failReason;

    /**
     * mozi conference服务返回的卡片
     */
    @FieldIndex(8)
    public String remindCard;

    /**
     * 模型返回的结果
     */
    @FieldIndex(9)
    public String modelResult;

    /**
     * 任务的一些附加信息
     */
    @FieldIndex(10)
    public Map<String, String> attributes;


    @Override
    public void decode(int tag, Object value) {
        // Each tag casts to the field's exact class, so tag 5 needs an Integer and tag 6 needs a
        // Long. A value of the other boxed type throws ClassCastException.
        switch (tag) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                uid = (String) value;
                break;
            case 3:
                taskId = (String) value;
                break;
            case 4:
                scene = (String) value;
                break;
            case 5:
                status = (Integer) value;
                break;
            case 6:
                version = (Long) value;
                break;
            case 7:
                failReason = (String) value;
                break;
            // remindCard and modelResult are kept as raw strings, and nothing here parses them.
            case 8:
                remindCard = (String) value;
                break;
            case 9:
                modelResult = (String) value;
                break;
            // The Map cast is unchecked, so entries that are not String fail only when they are
            // read. Tags above 10 are ignored.
            case 10:
                attributes = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
