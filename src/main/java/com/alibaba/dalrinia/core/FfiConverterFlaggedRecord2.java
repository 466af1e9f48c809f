/*
 * Serializes a ScheduleExecutionFailure record to and from a ByteBuffer as four fields in a fixed
 * order: kind, an optional count, an optional offset and a retryable flag byte. The byte stream
 * carries no field names, so read and writeValue must visit the fields in the same order. sizeOf
 * adds up the same fields so a buffer can be sized before anything is written. The Object-typed
 * interface methods cast and forward to the typed methods. The lift and lower entry points hand
 * the RustBuffer work to FfiConverter.DefaultImpls, which calls back into this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.ScheduleExecutionFailure;

public final class FfiConverterFlaggedRecord2 implements FfiConverter {

    /**
     * Shared instance that other converters and callers use. The class has no fields besides this
     * one, so a single instance can serve every call.
     */
    @NonNull
    public static final FfiConverterFlaggedRecord2 INSTANCE = new FfiConverterFlaggedRecord2(0);
    public FfiConverterFlaggedRecord2() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecutionFailure)value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ScheduleExecutionFailure)value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((ScheduleExecutionFailure)value);
    }
    @Override
    public ScheduleExecutionFailure lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ScheduleExecutionFailure liftFfi(Object rbOrPointer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbOrPointer);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduleExecutionFailure)value);
    }

    /**
     * The total must match the bytes writeValue emits, because allocationSize returns it to size
     * the buffer that lowering fills.
     */
    public long sizeOf(@NonNull ScheduleExecutionFailure value) {
        ScheduleFailureKindConverter.INSTANCE.serializedSize(value.kind);
        // kind and retryable take fixed sizes of 4 and 1 bytes
        return 4L
                 + FfiConverterOptionalUShort.INSTANCE.computeSize(value.count)
                 + FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.offset)
                 + 1L;
    }

    @NonNull
    public ScheduleExecutionFailure liftDirect(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public ScheduleExecutionFailure liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ScheduleExecutionFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleExecutionFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleExecutionFailure read(@NonNull ByteBuffer buf) {
        // The constructor arguments follow the write order. Each nested reader moves buf past its
        // own field before the next one starts, so swapping any two would misread every field
        // after them.
        return new ScheduleExecutionFailure(ScheduleFailureKindConverter.INSTANCE.read(buf), FfiConverterOptionalUShort.INSTANCE.read(buf), FfiConverterOptionalULong.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    public void writeValue(@NonNull ScheduleExecutionFailure value, @NonNull ByteBuffer buf) {
        // Kind goes first. Count and offset then each pass through their optional converters,
        // which decide how a null is encoded.
        ScheduleFailureKindConverter.INSTANCE.writeValue(value.kind, buf);
        FfiConverterOptionalUShort.INSTANCE.writeValue(value.count, buf);
        FfiConverterOptionalULong.INSTANCE.writeValue(value.offset, buf);
        // The flag is one byte, 1 for true and 0 for false. This is the trailing 1 counted in
        // sizeOf.
        buf.put((byte) (value.retryable ? 1 : 0));
    }

    /**
     * Constructor used to build INSTANCE; the int argument is ignored.
     */
    public FfiConverterFlaggedRecord2(int i) {
    }
}
