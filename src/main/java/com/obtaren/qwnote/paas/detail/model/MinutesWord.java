/*
 * Holds one transcribed word: its id, start and end times, text, position, and optional links to a
 * sentence model, a sub-sentence start and a source word model. Only the text and the position can
 * change after construction, through their setters. The masked constructor fills in default values
 * and then hands off to the full constructor. deepCopy rebuilds an instance from the current field
 * values.
 */
package com.obtaren.qwnote.paas.detail.model;

import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSentenceModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesWordModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MinutesWord {

    /**
     * 词ID
     */
    @NonNull
    private final String wordId;

    /**
     * 毫秒时间戳
     */
    private final long startMs;
    /**
     * End of the word's span. It is stored as given, and nothing here compares it with startMs.
     */
    private final long endMs;

    /**
     * 单词文本
     */
    @NonNull
    private String content;

    /**
     * 序号
     */
    private int index;

    /**
     * 单词对应的SentenceModel对象
     */
    @Nullable
    private final MinutesSentenceModel sentenceModel;

    /**
     * 所属子句的起始时间，整数
     */
    @Nullable
    private final Long subSentenceStartMs;

    /**
     * 原始数据
     */
    @Nullable
    private final MinutesWordModel originModel;

    /**
     * 带默认参数的构造：mask 中置位的参数取默认值
     */
    public MinutesWord(String wordId, long startMs, long endMs, String content, int index,
         MinutesSentenceModel sentenceModel, Long subSentenceStartMs,
         MinutesWordModel originModel, int mask, DefaultConstructorMarker marker) {
        // Bits 0x10, 0x20, 0x40 and 0x80 replace index, sentenceModel, subSentenceStartMs and
        // originModel with 0 or null. No other bit of mask is tested, and marker is not read. For
        // example, mask 0x30 gives index 0 and a null sentenceModel, while the last two arguments
        // are kept.
        this(wordId, startMs, endMs, content, (mask & 0x10) != 0 ? 0 : index,
                (mask & 0x20) != 0 ? null : sentenceModel,
                (mask & 0x40) != 0 ? null : subSentenceStartMs,
                (mask & 0x80) != 0 ? null : originModel);
    }

    @NonNull
    public final MinutesWord deepCopy() {
        // Copies the current content and index into a new instance, so a later setContent or
        // setIndex call on either object leaves the other unchanged. The sentence and origin
        // models are passed on as the same references and are not cloned.
        return new MinutesWord(
                wordId, startMs, endMs, content, index, sentenceModel, subSentenceStartMs, originModel
        );
    }

    public MinutesWord(@NonNull String wordId, long startMs, long endMs,
         @NonNull String content, int index,
         @Nullable MinutesSentenceModel sentenceModel,
         @Nullable Long subSentenceStartMs,
         @Nullable MinutesWordModel originModel) {
        // Each argument is stored as given, and no value is checked here.
        this.wordId = wordId;
        this.startMs = startMs;
        this.endMs = endMs;
        this.content = content;
        this.index = index;
        this.sentenceModel = sentenceModel;
        this.subSentenceStartMs = subSentenceStartMs;
        this.originModel = originModel;
    }

    @NonNull
    public final String getContent() {
        return this.content;
    }

    public final void setContent(@NonNull String content) {
        this.content = content;
    }

    public final long getEndMs() {
        return this.endMs;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    @Nullable
    public final MinutesWordModel getOriginModel() {
        return this.originModel;
    }

    @Nullable
    public final MinutesSentenceModel getSentenceModel() {
        return this.sentenceModel;
    }

    public final long getStartMs() {
        return this.startMs;
    }

    @Nullable
    public final Long getSubSentenceStartMs() {
        return this.subSentenceStartMs;
    }

    @NonNull
    public final String getWordId() {
        return this.wordId;
    }
}
