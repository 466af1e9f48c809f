/*
 * Holds one word with a score string and an integer dpType, and is an element of
 * OralEvaluationDetail.wordDetails. decode sets score at 1, word at 2 and dpType at 3, and the
 * JSONField names map it for fastjson.
 */
package com.alibaba.android.dingtalkbase.oral.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class OralWordDetail implements IntPayloadDecoder, Serializable {
    @FieldIndex(3)
    @FieldTarget
    @JSONField(name = "dpType")
    @Nullable
    public Integer dpType;

    @FieldIndex(1)
    @FieldTarget
    @JSONField(name = "score")
    @Nullable
    public String score;

    @FieldIndex(2)
    @FieldTarget
    @JSONField(name = "word")
    @Nullable
    public String word;

    // Sets the field with the given index; values of the wrong type become null
    @Override
    public void decode(int i, @Nullable Object obj) {
        String str = null;
        switch (i) {
            case 1:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.score = str;
                return;
            case 2:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.word = str;
                return;
            case 3:
                // Only a boxed Integer is kept; decode(3, 2L) sets dpType to null.
                this.dpType = obj instanceof Integer ? (Integer) obj : null;
                return;
            // Unknown indexes leave the word detail unchanged.
            default:
                return;
        }
    }
}
