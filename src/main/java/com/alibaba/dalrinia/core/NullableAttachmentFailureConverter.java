/*
 * Serializes an optional ChatComposerAttachmentFailure as a presence byte, 0 for null and 1
 * otherwise, followed by the failure itself when present. read and writeFailure must keep that
 * marker byte and its position in step. failureAllocationSize predicts the resulting length.
 * FfiConverterChatComposerAttachmentFailure writes and reads the non-null value, while the lift
 * and lower entry points pass this converter to the shared FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.Nullable;
import android.annotation.NonNull;

public final class NullableAttachmentFailureConverter implements FfiConverter {

    @NonNull
    public static final NullableAttachmentFailureConverter INSTANCE = new NullableAttachmentFailureConverter(0);

    public NullableAttachmentFailureConverter() {
    }

    public NullableAttachmentFailureConverter(int unused) {
    }

    /**
     * The Object overrides cast first, so a value of another type throws ClassCastException; null
     * passes the cast and is encoded as absent.
     */
    @Override
    public long allocationSize(Object obj) {
        return failureAllocationSize((ChatComposerAttachmentFailure) obj);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return liftFailure(byValue);
    }

    @Override
    public Object liftFfi(Object obj) {
        return liftFailure((RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return liftFailureFromBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerFailure((ChatComposerAttachmentFailure) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return lowerFailureToBuffer((ChatComposerAttachmentFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeFailure((ChatComposerAttachmentFailure) obj, byteBuffer);
    }

    // One presence byte, plus the 4-byte failure value when present.
    public final long failureAllocationSize(@Nullable ChatComposerAttachmentFailure value) {
        if (value == null) {
            return 1L;
        }
        // Null gives 1 and any non-null failure gives 5, whichever failure it is.
        return 5L;
    }

    @Nullable
    public final ChatComposerAttachmentFailure liftFailure(@NonNull RustBuffer.ByValue ffiBuf) {
        return (ChatComposerAttachmentFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiBuf);
    }

    @Nullable
    public final ChatComposerAttachmentFailure liftFailureFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatComposerAttachmentFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final RustBuffer.ByValue lowerFailure(@Nullable ChatComposerAttachmentFailure value) {
        // Goes through the lowerToRustBuffer override and so ends in lowerFailureToBuffer; a null
        // value is accepted here.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerFailureToBuffer(@Nullable ChatComposerAttachmentFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatComposerAttachmentFailure read(@NonNull ByteBuffer buf) {
        // Only a zero presence byte means null; any other byte counts as present, and the failure
        // is read from the bytes that follow.
        return buf.get() == ((byte) 0) ? null : FfiConverterChatComposerAttachmentFailure.INSTANCE.read(buf);
    }

    public final void writeFailure(@Nullable ChatComposerAttachmentFailure value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // The 1 marker must come before the payload, because read decides presence from that
            // first byte.
            FfiConverterChatComposerAttachmentFailure.INSTANCE.writeTo(value, buf);
        }
    }
}
