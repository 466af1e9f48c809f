/*
 * Encodes a PerformanceAlarm record into a byte buffer and decodes it back for the RustBuffer
 * boundary. write appends five fields in a fixed order: module, monitorPoint, a one-byte success
 * flag, errorCode and errorMsg. allocationSize adds up the bytes those same writes need, and read
 * takes the fields back in the same order to rebuild the record. The lift and lower methods
 * forward to the FfiConverter defaults, with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.PerformanceAlarm;

public final class FiveFieldRecordConverter implements FfiConverter<PerformanceAlarm, RustBuffer.ByValue> {
    @NonNull
    public static final FiveFieldRecordConverter INSTANCE = new FiveFieldRecordConverter(0);

    public FiveFieldRecordConverter() {}

    public FiveFieldRecordConverter(int marker) {}

    @Override
    public @NonNull PerformanceAlarm lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @NonNull PerformanceAlarm value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @NonNull PerformanceAlarm value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buffer);
        FfiConverterString.INSTANCE.write(value.module, buffer);
        FfiConverterString.INSTANCE.write(value.monitorPoint, buffer);
        // true becomes byte 1 and false byte 0, matching the single byte counted in
        // allocationSize.
        buffer.put((byte) (value.success ? 1 : 0));
        StringConverter.INSTANCE.write(value.errorCode, buffer);
        StringConverter.INSTANCE.write(value.errorMsg, buffer);
    }

    @Override
    public long allocationSize(final @NonNull PerformanceAlarm value) {
        Objects.requireNonNull(value);
        long buffer = 0L;
        // Each field is sized with the same converter that write uses for it, so the total matches
        // the bytes written. For example, string sizes of 10, 12, 5 and 7 give 10 + 12 + 1 + 5 + 7
        // = 35.
        buffer += FfiConverterString.INSTANCE.allocationSize(value.module);
        buffer += FfiConverterString.INSTANCE.allocationSize(value.monitorPoint);
        // The boolean takes one byte
        buffer += 1L;
        buffer += StringConverter.INSTANCE.allocationSize(value.errorCode);
        buffer += StringConverter.INSTANCE.allocationSize(value.errorMsg);
        return buffer;
    }

    @Override
    public PerformanceAlarm liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @NonNull PerformanceAlarm liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull PerformanceAlarm read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        // Java evaluates constructor arguments left to right, so the reads consume the buffer in
        // the order write produced. Swapping any two of them would shift every later field.
        return new PerformanceAlarm(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), BooleanReader.read(BooleanConverter.INSTANCE, buffer), StringConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer));
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @NonNull PerformanceAlarm value) {
        return lowerToRustBuffer(value);
    }
}
