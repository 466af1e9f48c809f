/*
 * Holds one evaluated text with its score and a list of OralWordDetail entries, and is stored in
 * OralEvaluationResult.details. decode sets text at 1, score at 2 and word details at 3, and the
 * JSONField names let fastjson map it by field name.
 */
package com.alibaba.android.dingtalkbase.oral.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class OralEvaluationDetail implements IntPayloadDecoder, Serializable {
    /**
     * The score is kept as a String, so it is not parsed or range-checked here.
     */
    @FieldIndex(2)
    @FieldTarget
    @JSONField(name = "score")
    @Nullable
    public String score;

    @FieldIndex(1)
    @FieldTarget
    @JSONField(name = "text")
    @Nullable
    public String text;

    @FieldIndex(3)
    @FieldTarget
    @JSONField(name = "wordDetails")
    @Nullable
    public List<OralWordDetail> wordDetails;

    // Sets the field with the given index; values of the wrong type become null
    @Override
    public void decode(int i, @Nullable Object obj) {
        String str = null;
        switch (i) {
            case 1:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.text = str;
                return;
            case 2:
                if (obj instanceof String) {
                    str = (String) obj;
                }
                this.score = str;
                return;
            case 3:
                // The element type is not checked, so any List is stored and an entry that is not
                // an OralWordDetail fails only when it is read.
                this.wordDetails = obj instanceof List ? (List) obj : null;
                return;
            default:
                return;
        }
    }
}
