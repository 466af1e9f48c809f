/*
 * Holds a meeting brief: an extraction status, keypoints as SummaryResultVO items, three
 * CommonLabResultVO lists for actions, topics and key sentences, and a summary string. decode
 * assigns each value from its field index. The list casts check only that the value is a List, not
 * the element types.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MeetingBriefResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer extractStatus;

    @FieldIndex(2)
    public List<SummaryResultVO> keypoints;

    @FieldIndex(3)
    public List<CommonLabResultVO> tingwuActions;

    @FieldIndex(4)
    public List<CommonLabResultVO> tingwuTopics;

    @FieldIndex(5)
    public List<CommonLabResultVO> tingwuKeySentences;

    @FieldIndex(6)
    public String summary;

    @Override
    public void decode(int index, Object value) {
        // A field whose index is never decoded stays null, so a missing list and an empty list can
        // be told apart.
        switch (index) {
            case 1:
                this.extractStatus = (Integer) value;
                break;
            case 2:
                this.keypoints = (List<SummaryResultVO>) value;
                break;
            case 3:
                this.tingwuActions = (List<CommonLabResultVO>) value;
                break;
            case 4:
                this.tingwuTopics = (List<CommonLabResultVO>) value;
                break;
            case 5:
                this.tingwuKeySentences = (List<CommonLabResultVO>) value;
                break;
            case 6:
                this.summary = (String) value;
                break;
        }
    }
}
