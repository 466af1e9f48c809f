/*
 * Serialises a SkippedAttachment as its candidate followed by a skip reason. SkippedAttachment
 * holds the candidate as a ChatAttachmentCandidate, but the bytes go through
 * FfiConverterTypeSearchResult as a ChatAttachmentCandidate2. toWire converts on the way out, and
 * read rebuilds a ChatAttachmentCandidate on the way in. The reason goes through
 * ChatAttachmentSkipReasonConverter and is sized as a fixed 4 bytes. The lift and lower entry
 * points cast and delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ChatAttachmentCandidate;
import unnamed.ChatAttachmentCandidate2;
import unnamed.SkippedAttachment;

public final class FfiConverterTwoFieldRecord2 implements FfiConverter {
    @NonNull
    public static final FfiConverterTwoFieldRecord2 INSTANCE = new FfiConverterTwoFieldRecord2(0);

    public FfiConverterTwoFieldRecord2() {
    }

    public Object a(RustBuffer.ByValue value) {
        return (SkippedAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkippedAttachment) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SkippedAttachment) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((SkippedAttachment) value);
    }

    public Object e(Object value) {
        return (SkippedAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (SkippedAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull SkippedAttachment value) {
        value.getClass();
        // Sizing uses the same toWire conversion as write, so it measures the same
        // ChatAttachmentCandidate2 shape that write serialises.
        long size = FfiConverterTypeSearchResult.INSTANCE.serializedSize(toWire(value.result));
        // The returned size is dropped; the literal in the return accounts for the reason.
        ChatAttachmentSkipReasonConverter.INSTANCE.sizeOf(value.reason);
        // The enum field always takes 4 bytes.
        return size + 4L;
    }

    @NonNull
    public SkippedAttachment lift(@NonNull RustBuffer.ByValue value) {
        return (SkippedAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SkippedAttachment liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (SkippedAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull SkippedAttachment value) {
        return b(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SkippedAttachment value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SkippedAttachment read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The candidate is read first because write puts it first; the reason's bytes follow it.
        ChatAttachmentCandidate2 candidate = FfiConverterTypeSearchResult.INSTANCE.read(buf);
        // Each ChatAttachmentCandidate2 field is passed by position into ChatAttachmentCandidate's
        // constructor. Keep this order in step with toWire, which copies positionally in the other
        // direction.
        return new SkippedAttachment(new ChatAttachmentCandidate(candidate.attachmentId, candidate.fileName, candidate.byteCount,
                candidate.mimeType), ChatAttachmentSkipReasonConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return b((SkippedAttachment) value);
    }

    public void write(@NonNull SkippedAttachment value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // toWire builds a fresh ChatAttachmentCandidate2 on each write and only reads
        // value.result, so the stored candidate is left unchanged.
        FfiConverterTypeSearchResult.INSTANCE.writeRecord(toWire(value.result), buf);
        // The reason comes after the candidate, matching read.
        ChatAttachmentSkipReasonConverter.INSTANCE.writeTo(value.reason, buf);
    }

    public FfiConverterTwoFieldRecord2(int i) {
    }

    /**
     * SkippedAttachment holds the candidate as unnamed.ChatAttachmentCandidate; the wire record is
     * the same four fields under ChatAttachmentCandidate2's names (FfiConverterTypeSearchResult).
     */
    private static ChatAttachmentCandidate2 toWire(@NonNull ChatAttachmentCandidate candidate) {
        // The four values are taken by position, so reordering arguments here swaps fields in the
        // bytes, just as a reorder in read's copy would.
        return new ChatAttachmentCandidate2(candidate.attachmentHash, candidate.attachmentName, candidate.contentLength,
                candidate.contentType);
    }
}
