/*
 * Carries a feedback submission for an AI task: the task UUID and type, a feedback type, tags,
 * remarks and a share flag. decode sets each from its field id. Id 3 and any id above 7 have no
 * case and are dropped.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SubmitMinutesFeedbackRequestModel implements IntPayloadDecoder {

    // 任务 UUID
    @FieldIndex(1)
    public String taskUuid;

    // 任务类型
    @FieldIndex(2)
    public Integer aiTaskType;

    // 用户评价
    @FieldIndex(4)
    public Integer feedbackType;

    @FieldIndex(5)
    public List<MinutesFeedbackTagModel> tags;

    @FieldIndex(6)
    public String remarks;

    /**
     * This stays null when id 7 is absent, so null and false are distinct states after decoding.
     */
    @FieldIndex(7)
    public Boolean shareChecked;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                taskUuid = (String) o;
                break;
            case 2:
                aiTaskType = (Integer) o;
                break;
            case 4:
                feedbackType = (Integer) o;
                break;
            case 5:
                // An unchecked cast of the tag list, with the same element type that
                // QueryMinutesFeedbackResponseModel holds.
                tags = (List<MinutesFeedbackTagModel>) o;
                break;
            case 6:
                remarks = (String) o;
                break;
            case 7:
                shareChecked = (Boolean) o;
                break;
            default:
                break;
        }
    }
}
