/*
 * Serializable view of one real-time speech result, and the type that
 * IVoiceTranslateListener.onResult receives. Companion.fromModel copies a
 * RealTimeSpeechResultModel field by field and turns its boxed numbers and flags into primitives.
 * The fastjson JSONField annotations fix the JSON key of each private field.
 */
package com.alibaba.android.dingtalkbase.translate.obj;

import com.alibaba.android.dingtalkbase.translate.model.RealTimeSpeechResultModel;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.utils.Utils;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RealTimeSpeechResultObject implements Serializable {
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * The key stays "isComplete" even though the accessors are named isComplete() and
     * setComplete().
     */
    @JSONField(
        name = "isComplete"
    )
    private boolean isComplete;
    /**
     * As with isComplete, the annotation keeps the key "isSentenceEnd" although the setter is
     * setSentenceEnd().
     */
    @JSONField(
        name = "isSentenceEnd"
    )
    private boolean isSentenceEnd;
    /**
     * The int fields are 0 in a fresh object until fromModel or a setter assigns them.
     */
    @JSONField(
        name = "pushSequence"
    )
    private int pushSequence;
    @JSONField(
        name = "sentenceBeginTime"
    )
    private int sentenceBeginTime;
    @JSONField(
        name = "sentenceIndex"
    )
    private int sentenceIndex;
    @JSONField(
        name = "sentenceTime"
    )
    private int sentenceTime;
    /**
     * stashText and text are kept as separate strings; fromModel copies each from its own model
     * field without merging them.
     */
    @JSONField(
        name = "stashText"
    )
    @Nullable
    private String stashText;
    @JSONField(
        name = "text"
    )
    @Nullable
    private String text;
    @JSONField(
        name = "transactionId"
    )
    @Nullable
    private String transactionId;

    public final int getPushSequence() {
        return this.pushSequence;
    }

    public final int getSentenceBeginTime() {
        return this.sentenceBeginTime;
    }

    public final int getSentenceIndex() {
        return this.sentenceIndex;
    }

    public final int getSentenceTime() {
        return this.sentenceTime;
    }

    @Nullable
    public final String getStashText() {
        return this.stashText;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    @Nullable
    public final String getTransactionId() {
        return this.transactionId;
    }

    public final boolean isComplete() {
        return this.isComplete;
    }

    public final boolean isSentenceEnd() {
        return this.isSentenceEnd;
    }

    public final void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public final void setPushSequence(int i) {
        this.pushSequence = i;
    }

    public final void setSentenceBeginTime(int i) {
        this.sentenceBeginTime = i;
    }

    public final void setSentenceEnd(boolean isSentenceEnd) {
        this.isSentenceEnd = isSentenceEnd;
    }

    public final void setSentenceIndex(int i) {
        this.sentenceIndex = i;
    }

    public final void setSentenceTime(int i) {
        this.sentenceTime = i;
    }

    public final void setStashText(@Nullable String str) {
        this.stashText = str;
    }

    public final void setText(@Nullable String str) {
        this.text = str;
    }

    public final void setTransactionId(@Nullable String str) {
        this.transactionId = str;
    }

    /**
     * Holds the factory; its DefaultConstructorMarker constructor delegates to the no-argument
     * one, and the static Companion field is created through that path.
     */
    public static final class Companion {
        public Companion() {
        }

        @Nullable
        public final RealTimeSpeechResultObject fromModel(@Nullable RealTimeSpeechResultModel model) {
            // A null model returns null, and both handlers dispatch that null result unchanged.
            if (model == null) {
                return null;
            }
            RealTimeSpeechResultObject obj = new RealTimeSpeechResultObject();
            // text, transactionId and stashText are copied as they are and may stay null.
            obj.setText(model.text);
            obj.setTransactionId(model.transactionId);
            // Each boxed Integer goes through Utils.integerOrZero to fit the int setters; the
            // model's values come straight from decode, which stores null for a value of the wrong
            // type.
            obj.setSentenceTime(Utils.integerOrZero(model.sentenceTime));
            obj.setPushSequence(Utils.integerOrZero(model.pushSequence));
            obj.setSentenceIndex(Utils.integerOrZero(model.sentenceIndex));
            obj.setSentenceBeginTime(Utils.integerOrZero(model.sentenceBeginTime));
            // The two flags likewise go through Utils.booleanOrFalse to fit the boolean setters.
            obj.setComplete(Utils.booleanOrFalse(model.isComplete));
            obj.setSentenceEnd(Utils.booleanOrFalse(model.isSentenceEnd));
            obj.setStashText(model.stashText);
            return obj;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
