/*
 * Encodes UnknownWriteDecision constants as a 4-byte int holding the ordinal plus one, and maps
 * that int back to a constant on read. Each value is exactly 4 bytes, so the size methods return a
 * constant instead of measuring. An int with no matching constant is turned into a runtime error
 * through ExceptionUtils2. The lift and lower methods pass this converter to the
 * FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class UnknownWriteDecisionConverter implements FfiConverter {

    /**
     * This is a stateless shared instance; the converter carries no fields.
     */
    @NonNull
    public static final UnknownWriteDecisionConverter INSTANCE = new UnknownWriteDecisionConverter(0);

    public UnknownWriteDecisionConverter() {
    }

    @Override
    public UnknownWriteDecision lift(RustBuffer.ByValue byValue) {
        return (UnknownWriteDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UnknownWriteDecision) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((UnknownWriteDecision) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // computeSize is called so that null still fails its getClass() check. The result is then
        // replaced by the same fixed 4.
        computeSize((UnknownWriteDecision) obj);
        return 4L;
    }

    @Override
    public UnknownWriteDecision liftFfi(Object obj) {
        return (UnknownWriteDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public UnknownWriteDecision liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (UnknownWriteDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull UnknownWriteDecision value) {
        // getClass() rejects a null value with NullPointerException. Any constant takes 4 bytes.
        value.getClass();
        return 4L;
    }

    @NonNull
    public UnknownWriteDecision liftValue(@NonNull RustBuffer.ByValue buffer) {
        return (UnknownWriteDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public UnknownWriteDecision liftValueAlt(@NonNull RustBuffer.ByValue buffer) {
        return (UnknownWriteDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull UnknownWriteDecision value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull UnknownWriteDecision value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public UnknownWriteDecision read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        try {
            // enum values are written as 1-based ordinals
            UnknownWriteDecision[] sizeOf = UnknownWriteDecision.values();
            // Subtracting 1 undoes the write offset, so a stored 1 becomes index 0. A stored 0 or
            // a value above the number of constants falls outside the array and reaches the catch.
            return sizeOf[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void writeEnum(@NonNull UnknownWriteDecision value, @NonNull ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        // The first constant is written as 1. Inserting or reordering UnknownWriteDecision
        // constants shifts the number written for each later one.
        buffer.putInt(value.ordinal() + 1);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((UnknownWriteDecision) obj);
    }

    /**
     * The int argument is ignored. It exists so INSTANCE can be constructed.
     */
    public UnknownWriteDecisionConverter(int i) {
    }
}
