/*
 * Raw form of one real-time speech result: sentence index, timing, push sequence, text, stash
 * text, transaction ID and two completion flags. decode fills the fields one index at a time, and
 * both voice translate handlers receive this type and convert it with
 * RealTimeSpeechResultObject.Companion.fromModel before dispatch.
 */
package com.alibaba.android.dingtalkbase.translate.model;

import unnamed.FieldIndex;
import unnamed.FieldTarget;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class RealTimeSpeechResultModel implements IntPayloadDecoder {

    /**
     * Fields are declared out of index order; the FieldIndex values, not the declaration order,
     * decide which decode case fills each one.
     */
    @FieldIndex(1)
    @FieldTarget
    @Nullable
    public Integer sentenceIndex;

    @FieldIndex(4)
    @FieldTarget
    @Nullable
    public Integer sentenceTime;

    @FieldIndex(5)
    @FieldTarget
    @Nullable
    public Integer sentenceBeginTime;

    @FieldIndex(8)
    @FieldTarget
    @Nullable
    public Integer pushSequence;

    @FieldIndex(2)
    @FieldTarget
    @Nullable
    public String text;

    @FieldIndex(6)
    @FieldTarget
    @Nullable
    public String transactionId;

    @FieldIndex(3)
    @FieldTarget
    @Nullable
    public Boolean isSentenceEnd;

    @FieldIndex(7)
    @FieldTarget
    @Nullable
    public Boolean isComplete;

    @FieldIndex(9)
    @FieldTarget
    @Nullable
    public String stashText;

    @Override
    public void decode(int fieldIndex, @Nullable Object value) {
        // Each case keeps the value only if its runtime type matches the field and otherwise
        // stores null; for example, decode(4, 1200) sets sentenceTime to 1200, while decode(4,
        // "1200") sets it to null.
        switch (fieldIndex) {
            case 1:
                sentenceIndex = value instanceof Integer ? (Integer) value : null;
                break;
            case 2:
                text = value instanceof String ? (String) value : null;
                break;
            case 3:
                isSentenceEnd = value instanceof Boolean ? (Boolean) value : null;
                break;
            case 4:
                sentenceTime = value instanceof Integer ? (Integer) value : null;
                break;
            case 5:
                sentenceBeginTime = value instanceof Integer ? (Integer) value : null;
                break;
            case 6:
                transactionId = value instanceof String ? (String) value : null;
                break;
            case 7:
                isComplete = value instanceof Boolean ? (Boolean) value : null;
                break;
            case 8:
                pushSequence = value instanceof Integer ? (Integer) value : null;
                break;
            case 9:
                stashText = value instanceof String ? (String) value : null;
                break;
            // Indices above 9 leave the model unchanged.
            default:
                break;
        }
    }
}
