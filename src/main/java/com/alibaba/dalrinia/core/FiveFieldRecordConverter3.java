/*
 * Encodes and decodes a FiveFieldRecord as a flat byte sequence of three strings, a status value
 * and a one-byte flag, in that fixed order. Each part goes through its own converter.
 * sizeOfFiveFieldRecord totals the bytes that writeFiveFieldRecord emits, and read consumes them
 * in the same order. Every lift and lower entry point hands this converter to
 * FfiConverter.DefaultImpls. The class has no instance fields, so the single INSTANCE serves all
 * callers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.FiveFieldRecord;
import android.annotation.NonNull;

public final class FiveFieldRecordConverter3 implements FfiConverterRustBuffer {
    @NonNull
    public static final FiveFieldRecordConverter3 INSTANCE = new FiveFieldRecordConverter3(0);

    public FiveFieldRecordConverter3() {
    }

    // Three strings, the status, and one byte for the boolean flag.
    public long sizeOfFiveFieldRecord(@NonNull FiveFieldRecord fiveFieldRecord) {
        // The sum must stay equal to what writeFiveFieldRecord emits; adding a field to one side
        // but not the other puts them out of step.
        return (FfiConverterString.INSTANCE.computeSize(fiveFieldRecord.first) + 
            FfiConverterString.INSTANCE.computeSize(fiveFieldRecord.second)) + 
            FfiConverterString.INSTANCE.computeSize(fiveFieldRecord.third) + 
            ScheduleExecutionStatusConverter.INSTANCE.allocationSize(fiveFieldRecord.status) + 
            1L;
    }

    public @NonNull FiveFieldRecord liftFiveFieldRecord(@NonNull RustBuffer.ByValue buf) {
        // Every lift variant here, including lift, liftUntyped and liftFromRustBuffer, reaches the
        // same DefaultImpls call, so they all decode the same way.
        return (FiveFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull FiveFieldRecord liftFiveFieldRecordAlt(@NonNull RustBuffer.ByValue buf) {
        return (FiveFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerFiveFieldRecord(@NonNull FiveFieldRecord fiveFieldRecord) {
        return lowerToRustBuffer(fiveFieldRecord);
    }

    public @NonNull RustBuffer.ByValue lowerFiveFieldRecordToBuffer(@NonNull FiveFieldRecord fiveFieldRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, fiveFieldRecord);
    }

    @Override
    public @NonNull FiveFieldRecord read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the strings are read as first,
        // second, third, matching the write order, and the status and flag follow.
        return new FiveFieldRecord(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            ScheduleExecutionStatusConverter.INSTANCE.read(buf),
            BooleanReader.read(BooleanConverter.INSTANCE, buf)
        );
    }

    @Override
    public long allocationSize(@NonNull Object value) {
        // The cast throws ClassCastException for any value that is not a FiveFieldRecord.
        return sizeOfFiveFieldRecord((FiveFieldRecord) value);
    }

    @Override
    public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
        writeFiveFieldRecord((FiveFieldRecord) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (FiveFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FiveFieldRecord) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (FiveFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FiveFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FiveFieldRecord) value);
    }

    public void writeFiveFieldRecord(@NonNull FiveFieldRecord value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.first, buf);
        FfiConverterString.INSTANCE.write(value.second, buf);
        FfiConverterString.INSTANCE.write(value.third, buf);
        ScheduleExecutionStatusConverter.INSTANCE.writeValue(value.status, buf);
        // true becomes 1 and false becomes 0, giving the single byte counted in the size.
        int enabled = value.enabled ? 1 : 0;
        buf.put((byte) enabled);
    }

    public FiveFieldRecordConverter3(int i) {
    }
}
