/*
 * Encodes an optional AttachmentReference as a single byte, 0 when absent and 1 when present. When
 * present, the record's encoding from TokenUsageConverter follows. Reading returns null for a 0
 * byte and otherwise uses that same converter. The sizes, writes and reads here therefore stay
 * consistent only as long as TokenUsageConverter's own methods agree.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AttachmentReference;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalRecordConverter3 implements FfiConverter {

    @NonNull
    public static final OptionalRecordConverter3 INSTANCE = new OptionalRecordConverter3(0);

    public OptionalRecordConverter3() {
    }

    @Override
    public AttachmentReference lift(RustBuffer.ByValue byValue) {
        return (AttachmentReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AttachmentReference) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((AttachmentReference) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((AttachmentReference) obj);
    }

    @Override
    public AttachmentReference liftFfi(Object obj) {
        return (AttachmentReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public AttachmentReference liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (AttachmentReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Null costs exactly one byte; otherwise it is one byte plus TokenUsageConverter's size, for
     * example 1 + 20 = 21 for a 20-byte record.
     */
    public long computeSize(@Nullable AttachmentReference attachmentReference) {
        if (attachmentReference == null) {
            return 1L;
        }
        return TokenUsageConverter.INSTANCE.allocationSize(attachmentReference) + 1;
    }

    @Nullable
    public AttachmentReference liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (AttachmentReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public AttachmentReference liftFromValue(@NonNull RustBuffer.ByValue byValue) {
        return (AttachmentReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable AttachmentReference attachmentReference) {
        return lowerToRustBuffer(attachmentReference);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable AttachmentReference attachmentReference) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, attachmentReference);
    }

    @Override
    @Nullable
    public AttachmentReference read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Any nonzero flag byte is treated as present, and the rest is handed to
        // TokenUsageConverter.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return TokenUsageConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AttachmentReference) obj);
    }

    /**
     * The flag is written before the record so that read can decide before reading further bytes.
     * The buffer needs at least computeSize bytes remaining.
     */
    public void writeTo(@Nullable AttachmentReference attachmentReference, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (attachmentReference == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            TokenUsageConverter.INSTANCE.write(attachmentReference, byteBuffer);
        }
    }

    public OptionalRecordConverter3(int i) {
    }
}
