/*
 * Holds stored feedback for a task: a feedback type, a URL and a tag list. The list's element
 * type, MinutesFeedbackTagModel, is the same one SubmitMinutesFeedbackRequestModel uses.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryMinutesFeedbackResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer feedbackType;

    @FieldIndex(2)
    public String url;

    @FieldIndex(3)
    public List<MinutesFeedbackTagModel> tags;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                feedbackType = (Integer) o;
                break;
            case 2:
                url = (String) o;
                break;
            case 3:
                // The cast is unchecked, so elements are only checked when read as
                // MinutesFeedbackTagModel.
                tags = (List<MinutesFeedbackTagModel>) o;
                break;
            default:
                break;
        }
    }
}
