/*
 * Converts FeedbackDraft values to and from the byte layout used across the FFI boundary, handing
 * the two strings to FfiConverterString and the image list to
 * FfiConverterSequenceTypeFeedbackImage. The Object-typed interface methods cast their argument to
 * FeedbackDraft and forward to the typed computeSize, writeValue and read. The lift and lower
 * helpers pass this converter to FfiConverter.DefaultImpls. The class has no instance fields, so
 * the shared INSTANCE can serve every call.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackDraft;
import android.annotation.NonNull;

/**
 * Encodes a FeedbackDraft as description, then contact, then images, back to back with no field
 * tags. read, writeValue and computeSize must all list the fields in this same order.
 */
public final class FeedbackEntryConverter implements FfiConverterRustBuffer {
    /**
     * Shared instance, built through the int constructor.
     */
    @NonNull
    public static final FeedbackEntryConverter INSTANCE = new FeedbackEntryConverter(0);

    public FeedbackEntryConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (FeedbackDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackDraft) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((FeedbackDraft) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        // Must equal the byte count writeValue emits for the same draft.
        return computeSize((FeedbackDraft) o);
    }

    @Override
    public FeedbackDraft lift(Object o) {
        return (FeedbackDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public FeedbackDraft liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FeedbackDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull final FeedbackDraft feedbackEntry) {
        // Throws NullPointerException on a null draft before any size is summed.
        feedbackEntry.getClass();
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Each field is sized by the converter that writes it; if description takes 10 bytes,
        // contact 14 and images 30, the total is 54.
        long allocationSize = strings.computeSize(feedbackEntry.description);
        allocationSize = strings.computeSize(feedbackEntry.contact) + allocationSize;
        return FfiConverterSequenceTypeFeedbackImage.INSTANCE.computeSize(feedbackEntry.images) + allocationSize;
    }

    @NonNull
    public FeedbackDraft liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FeedbackDraft liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FeedbackDraft value) {
        // Goes through the Object overload of lowerIntoRustBuffer, which casts back and reaches
        // the same DefaultImpls call as lowerToRustBuffer.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull FeedbackDraft value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeedbackDraft read(@NonNull ByteBuffer buf) {
        // Fails with NullPointerException on a null buffer before any byte is consumed.
        buf.getClass();
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Reads follow the write order. Swapping two of them would give the contact to description
        // and misalign the image list that follows.
        String description = strings.read(buf);
        String contact = strings.read(buf);
        // images is read last, starting at the byte after contact, because writeValue put it
        // there.
        return new FeedbackDraft(description, contact, FfiConverterSequenceTypeFeedbackImage.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((FeedbackDraft) o);
    }

    public void writeValue(@NonNull final FeedbackDraft feedbackEntry, @NonNull final ByteBuffer buf) {
        // Both arguments are null-checked before the first write, so a null input never leaves a
        // partly written buffer.
        feedbackEntry.getClass();
        buf.getClass();
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // description must be written first because read takes it first.
        strings.writeValue(feedbackEntry.description, buf);
        strings.writeValue(feedbackEntry.contact, buf);
        // The image list goes last, and its layout is whatever the sequence converter writes.
        FfiConverterSequenceTypeFeedbackImage.INSTANCE.writeValue(feedbackEntry.images, buf);
    }

    public FeedbackEntryConverter(int i) {}
}
