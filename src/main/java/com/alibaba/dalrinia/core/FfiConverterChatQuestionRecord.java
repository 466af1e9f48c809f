/*
 * Converts a ChatStopClickAnalytics record by writing its fields back to back: sessionId, then
 * turnId, then clickedAtMs. read, writeValue and allocationSize must keep that field order and
 * that size in step with one another. The RustBuffer-based lift and lower methods pass this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatStopClickAnalytics;
import android.annotation.NonNull;

/**
 * Converts a ChatStopClickAnalytics laid out as session id string, turn id string, then clickedAtMs as an
 * 8-byte long. There is no tag or length prefix for the record itself.
 */
public final class FfiConverterChatQuestionRecord implements FfiConverter {

    public FfiConverterChatQuestionRecord() {
    }

    /**
     * The int argument is ignored; only INSTANCE is built through this constructor.
     */
    public FfiConverterChatQuestionRecord(int i) {
    }

    @Override
    public ChatStopClickAnalytics lift(RustBuffer.ByValue byValue) {
        return (ChatStopClickAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatStopClickAnalytics) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatStopClickAnalytics) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ChatStopClickAnalytics) obj);
    }

    @Override
    public ChatStopClickAnalytics liftFfi(Object obj) {
        return (ChatStopClickAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatStopClickAnalytics liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatStopClickAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Neither string has a fixed width, so the total is the two FfiConverterString sizes plus 8
     * for the long. Nothing here accounts for a tag.
     */
    public long allocationSize(@NonNull ChatStopClickAnalytics chatQuestionRecord) {
        // two strings followed by the 8-byte createdAt long
        return FfiConverterString.INSTANCE.computeSize(chatQuestionRecord.sessionId) + FfiConverterString.INSTANCE.computeSize(chatQuestionRecord.turnId) + 8L;
    }

    @NonNull
    public ChatStopClickAnalytics liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatStopClickAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatStopClickAnalytics chatQuestionRecord) {
        return lowerToRustBuffer(chatQuestionRecord);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaHelper(@NonNull ChatStopClickAnalytics chatQuestionRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatQuestionRecord);
    }

    @NonNull
    public ChatStopClickAnalytics liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatStopClickAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    @NonNull
    public ChatStopClickAnalytics read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments from left to right, so the first string read
        // becomes sessionId, the second becomes turnId, and the trailing 8 bytes become
        // clickedAtMs. This matches the order in which writeValue emits them.
        return new ChatStopClickAnalytics(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), byteBuffer.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatStopClickAnalytics) obj);
    }

    /**
     * Swapping any two of these writes would desynchronise the record from read, because the
     * record carries no field markers. The two string writes are also the same kind, so a swap
     * would not be detected.
     */
    public void writeValue(@NonNull ChatStopClickAnalytics chatQuestionRecord, @NonNull ByteBuffer byteBuffer) {
        FfiConverterString.INSTANCE.write(chatQuestionRecord.sessionId, byteBuffer);
        FfiConverterString.INSTANCE.write(chatQuestionRecord.turnId, byteBuffer);
        byteBuffer.putLong(chatQuestionRecord.clickedAtMs);
    }

    /**
     * This is the shared stateless instance used by other converters and call sites.
     */
    @NonNull
    public static final FfiConverterChatQuestionRecord INSTANCE = new FfiConverterChatQuestionRecord(0);
}
