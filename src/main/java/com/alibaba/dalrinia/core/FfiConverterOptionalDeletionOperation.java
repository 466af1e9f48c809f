/*
 * Maps a nullable DeletionOperation to bytes and back, handing the present value to
 * DanceEmotionSpan. sizeOf, writeValue and read all follow one layout, so a change to one must be
 * mirrored in the other two. The Object-typed interface methods cast and forward to the typed
 * ones. The RustBuffer lift and lower paths go through FfiConverter.DefaultImpls, which relies on
 * sizeOf, writeValue and read agreeing.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeletionOperation;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Converter for a nullable DeletionOperation. It writes a presence tag byte, then the
 * DanceEmotionSpan encoding of the value when one is present.
 */
public final class FfiConverterOptionalDeletionOperation implements FfiConverter {

    /**
     * Shared stateless instance used wherever this optional type is converted.
     */
    @NonNull
    public static final FfiConverterOptionalDeletionOperation INSTANCE = new FfiConverterOptionalDeletionOperation(0);
    public FfiConverterOptionalDeletionOperation() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeletionOperation)value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DeletionOperation)value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((DeletionOperation)value);
    }
    @Override
    public DeletionOperation lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public DeletionOperation liftFfi(Object rbOrPointer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbOrPointer);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DeletionOperation)value);
    }

    // one tag byte, followed by the value when present
    public long sizeOf(@Nullable DeletionOperation v) {
        // A null value costs only the tag byte, so sizeOf(null) is 1.
        if (v == null) {
            return 1;
        }
        // The payload size is added to the tag. For example, a value whose DanceEmotionSpan
        // encoding measures 20 bytes gives 21.
        return 1 + DanceEmotionSpan.INSTANCE.allocationSize(v);
    }

    @Nullable
    public DeletionOperation liftDirect(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Nullable
    public DeletionOperation liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable DeletionOperation value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable DeletionOperation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public DeletionOperation read(@NonNull ByteBuffer buf) {
        // The tag byte is consumed whatever its value, and any nonzero tag counts as present, not
        // only 1. Either way buf ends up right after this field.
        if (buf.get() == 0) {
            return null;
        }
        return DanceEmotionSpan.INSTANCE.read(buf);
    }

    public void writeValue(@Nullable DeletionOperation value, @NonNull ByteBuffer buf) {
        if (value == null) {
            // Tag 0 with no payload; read maps it back to null.
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            // The payload follows the tag directly, which is where read expects it after consuming
            // the tag.
            DanceEmotionSpan.INSTANCE.write(value, buf);
        }
    }

    public FfiConverterOptionalDeletionOperation(int i) {
    }
}
