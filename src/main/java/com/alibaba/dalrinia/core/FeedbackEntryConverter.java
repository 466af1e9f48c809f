package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackEntry;
import unnamed.NonNull3;

/**
 * Encodes a FeedbackEntry as conversationId, then text, then imageUrls, back to back with no field
 * tags. read, writeValue and computeSize must all list the fields in this same order.
 */
public final class FeedbackEntryConverter implements FfiConverterRustBuffer {
    @NonNull3
    public static final FeedbackEntryConverter INSTANCE = new FeedbackEntryConverter(0);

    public FeedbackEntryConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (FeedbackEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackEntry) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((FeedbackEntry) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((FeedbackEntry) o);
    }

    @Override
    public FeedbackEntry lift(Object o) {
        return (FeedbackEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public FeedbackEntry liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FeedbackEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * This is the sum of the three field sizes, so a buffer sized from it holds exactly what
     * writeValue puts in.
     */
    public long computeSize(@NonNull3 final FeedbackEntry feedbackEntry) {
        // getClass() acts as a null check, so a null entry throws NullPointerException before
        // anything is measured.
        feedbackEntry.getClass();
        FfiConverterString strings = FfiConverterString.INSTANCE;
        long allocationSize = strings.computeSize(feedbackEntry.conversationId);
        allocationSize = strings.computeSize(feedbackEntry.text) + allocationSize;
        return FfiConverterSequenceTypeFeedbackImage.INSTANCE.computeSize(feedbackEntry.imageUrls) + allocationSize;
    }

    @NonNull3
    public FeedbackEntry liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public FeedbackEntry liftValueChecked(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 FeedbackEntry value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 FeedbackEntry value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public FeedbackEntry read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Reads follow the write order. Swapping two of them would give the text to conversationId
        // and misalign the image list that follows.
        String conversationId = strings.read(buf);
        String text = strings.read(buf);
        return new FeedbackEntry(conversationId, text, FfiConverterSequenceTypeFeedbackImage.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((FeedbackEntry) o);
    }

    public void writeValue(@NonNull3 final FeedbackEntry feedbackEntry, @NonNull3 final ByteBuffer buf) {
        feedbackEntry.getClass();
        buf.getClass();
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // conversationId must be written first because read takes it first.
        strings.writeValue(feedbackEntry.conversationId, buf);
        strings.writeValue(feedbackEntry.text, buf);
        FfiConverterSequenceTypeFeedbackImage.INSTANCE.writeValue(feedbackEntry.imageUrls, buf);
    }

    public FeedbackEntryConverter(int i) {}
}
