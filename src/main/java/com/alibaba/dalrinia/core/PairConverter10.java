/*
 * Serializes ScheduledConnectorPickerResult through its value and failure fields, delegating each
 * to its own converter. write, read and allocationSize must handle the fields in the same order,
 * value then failure, because nothing in the bytes marks where the first field ends. The lift and
 * lower entry points pass this converter to FfiConverter.DefaultImpls, and the Object-typed
 * overrides cast their argument and forward it.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

/**
 * Converts ScheduledConnectorPickerResult as its two fields back to back, with no header or length. The first field
 * goes through OptionalVariantConverter and the second through FfiConverterOptionalErrorKind.
 */
public final class PairConverter10 implements FfiConverterRustBuffer {

    /**
     * Shared instance built through the int constructor.
     */
    @NonNull
    public static final PairConverter10 INSTANCE = new PairConverter10(0);

    public PairConverter10() {
    }

    @Override // FfiConverterRustBuffer
    public ScheduledConnectorPickerResult lift(RustBuffer.ByValue value) {
        return (ScheduledConnectorPickerResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledConnectorPickerResult) value);
    }

    @Override // FfiConverterRustBuffer
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledConnectorPickerResult) value, buf);
    }

    @Override // FfiConverterRustBuffer
    public long allocationSize(Object value) {
        return allocationSize((ScheduledConnectorPickerResult) value);
    }

    @Override // FfiConverterRustBuffer
    public ScheduledConnectorPickerResult lift(Object value) {
        return (ScheduledConnectorPickerResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override // FfiConverterRustBuffer
    public ScheduledConnectorPickerResult liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledConnectorPickerResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public void write(@NonNull ScheduledConnectorPickerResult value, @NonNull ByteBuffer buf) {
        // value is written before failure; swapping these two lines would break decoding unless
        // read were changed the same way.
        OptionalVariantConverter.INSTANCE.write(value.value, buf);
        FfiConverterOptionalErrorKind.INSTANCE.write(value.failure, buf);
    }

    public long allocationSize(@NonNull ScheduledConnectorPickerResult value) {
        // The total is the sum of both field sizes. For example, 9 bytes for value and 1 for
        // failure give 10.
        long sizeA = OptionalVariantConverter.INSTANCE.allocationSize(value.value);
        return FfiConverterOptionalErrorKind.INSTANCE.allocationSize(value.failure) + sizeA;
    }

    @NonNull
    public ScheduledConnectorPickerResult liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledConnectorPickerResult liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledConnectorPickerResult value) {
        // Calls the Object-typed lowerIntoRustBuffer, which casts back to
        // ScheduledConnectorPickerResult.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduledConnectorPickerResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override // FfiConverterRustBuffer
    public ScheduledConnectorPickerResult read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments from left to right, so value is read before
        // failure, matching the order write uses.
        return new ScheduledConnectorPickerResult(OptionalVariantConverter.INSTANCE.read(buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf));
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledConnectorPickerResult) value);
    }

    /**
     * The int argument is ignored; it only gives INSTANCE a constructor to call.
     */
    public PairConverter10(int ignored) {
    }
}
