/*
 * Serializes ChatComposerAttachment records into a byte layout exchanged with native code, and
 * reads them back. write puts thirteen fields in a fixed order, each through the converter for its
 * type: the id and display name strings, a long byte count, the mime type string, the phase,
 * optional counts and ratios, the failure, the recovery action and two optional references. read
 * takes the fields back in that same order, so the two must always change together. allocationSize
 * adds up the bytes write will produce. The Object-typed overrides cast and forward to the typed
 * methods, and the RustBuffer paths go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ChatComposerAttachment;

public final class ChatComposerAttachmentConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final ChatComposerAttachmentConverter INSTANCE = new ChatComposerAttachmentConverter(0);

    public ChatComposerAttachmentConverter() {
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue buf) {
        return (ChatComposerAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerAttachment) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatComposerAttachment) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatComposerAttachment) value);
    }

    @Override
    public ChatComposerAttachment lift(Object value) {
        // lift expects a RustBuffer.ByValue; any other object fails at the cast with a
        // ClassCastException before any bytes are read.
        return (ChatComposerAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object readFromRustBuffer(RustBuffer.ByValue buf) {
        return (ChatComposerAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    // The allocation size can be given by calculating the length of the byte buffer we
    // need to serialize the data.
    public long allocationSize(@NonNull ChatComposerAttachment value) {
        long sum = 0;
        sum += FfiConverterString.INSTANCE.computeSize(value.attachmentId);
        sum += FfiConverterString.INSTANCE.computeSize(value.displayName);
        // 64-bit long
        sum += 8L;
        sum += FfiConverterString.INSTANCE.computeSize(value.mimeType);
        // The phase converter's result is not added; the phase counts only as the fixed 4 bytes on
        // the next line.
        FfiConverterTypeChatComposerAttachmentPhase.INSTANCE.allocationSize(value.phase);
        // enum values are written as 4-byte ints
        sum += 4;
        sum += FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.confirmedBytes);
        sum += OptionalDoubleConverter.INSTANCE.sizeOfNullable(value.progressRatio);
        sum += OptionalDoubleConverter.INSTANCE.sizeOfNullable(value.drawnProgressRatio);
        sum += FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.totalBytes);
        sum += NullableAttachmentFailureConverter.INSTANCE.failureAllocationSize(value.failure);
        // Like the phase, the recovery action counts only as the fixed 4-byte int added on the
        // next line.
        ChatComposerAttachmentRecoveryActionConverter.INSTANCE.allocationSize(value.recoveryAction);
        sum += 4;
        sum += OptionalRecordConverter3.INSTANCE.computeSize(value.reference);
        sum += OptionalListeningReferenceConverter.INSTANCE.allocationSize(value.listeningReference);
        // The fixed-width parts come to 8 + 4 + 4 = 16 bytes. Everything else depends on the
        // string lengths and on which optional fields are present.
        return sum;
    }

    public void write(@NonNull ChatComposerAttachment value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.attachmentId, buf);
        FfiConverterString.INSTANCE.write(value.displayName, buf);
        // byteCount is the 8-byte field that allocationSize counts between the display name and
        // the mime type.
        buf.putLong(value.byteCount);
        FfiConverterString.INSTANCE.write(value.mimeType, buf);
        FfiConverterTypeChatComposerAttachmentPhase.INSTANCE.write(value.phase, buf);
        FfiConverterOptionalULong.INSTANCE.writeValue(value.confirmedBytes, buf);
        OptionalDoubleConverter.INSTANCE.writeValue(value.progressRatio, buf);
        OptionalDoubleConverter.INSTANCE.writeValue(value.drawnProgressRatio, buf);
        FfiConverterOptionalULong.INSTANCE.writeValue(value.totalBytes, buf);
        NullableAttachmentFailureConverter.INSTANCE.writeFailure(value.failure, buf);
        ChatComposerAttachmentRecoveryActionConverter.INSTANCE.writeAction(value.recoveryAction, buf);
        OptionalRecordConverter3.INSTANCE.writeTo(value.reference, buf);
        OptionalListeningReferenceConverter.INSTANCE.write(value.listeningReference, buf);
    }

    @Override
    @NonNull
    public ChatComposerAttachment read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so each read consumes the buffer in
        // the order write produced it. Reordering the constructor parameters means reordering
        // write and allocationSize too.
        return new ChatComposerAttachment(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            buf.getLong(),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterTypeChatComposerAttachmentPhase.INSTANCE.read(buf),
            FfiConverterOptionalULong.INSTANCE.read(buf),
            OptionalDoubleConverter.INSTANCE.read(buf),
            OptionalDoubleConverter.INSTANCE.read(buf),
            FfiConverterOptionalULong.INSTANCE.read(buf),
            NullableAttachmentFailureConverter.INSTANCE.read(buf),
            ChatComposerAttachmentRecoveryActionConverter.INSTANCE.read(buf),
            OptionalRecordConverter3.INSTANCE.read(buf),
            OptionalListeningReferenceConverter.INSTANCE.read(buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Routing through lowerToRustBuffer makes lower, lowerBuffer and lowerRaw all produce a
        // buffer the same way.
        return lowerToRustBuffer((ChatComposerAttachment) value);
    }

    @NonNull
    public ChatComposerAttachment liftFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatComposerAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatComposerAttachment liftBufferFallback(@NonNull RustBuffer.ByValue buf) {
        return (ChatComposerAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatComposerAttachment value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ChatComposerAttachment value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public ChatComposerAttachmentConverter(int marker) {
    }
}
