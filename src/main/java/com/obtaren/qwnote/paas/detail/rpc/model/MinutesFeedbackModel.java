/*
 * Holds a feedback record filled in one field at a time. Each call to decode hands over a position
 * and its value, and the value is cast and stored in the field whose FieldIndex equals that
 * position. Positions other than 1 to 7 are ignored, and fields never delivered stay null.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesFeedbackModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String uid;

    @FieldIndex(2)
    public Long taskId;

    @FieldIndex(3)
    public Long uuid;

    @FieldIndex(4)
    public Integer score;

    @FieldIndex(5)
    public String scoreText;

    @FieldIndex(6)
    public List<MinutesFeedbackTagModel> tags;

    @FieldIndex(7)
    public String feedbackDesc;


    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.uid = (String) args;
                break;
            case 2:
                this.taskId = (Long) args;
                break;
            case 3:
                this.uuid = (Long) args;
                break;
            case 4:
                this.score = (Integer) args;
                break;
            case 5:
                this.scoreText = (String) args;
                break;
            case 6:
                // Unchecked cast: element types are not verified here, only when elements are
                // later read as MinutesFeedbackTagModel.
                this.tags = (List<MinutesFeedbackTagModel>) args;
                break;
            case 7:
                this.feedbackDesc = (String) args;
                break;
            default:
                break;
        }
    }
}
