/*
 * Serializes an optional ScheduledSessionHistoryState: a flag byte of 0 stands for null, and a 1
 * is followed by the state encoded through FfiConverterRecordFifteenFields. allocationSize,
 * writeTo and read use that inner converter's computeSize, writeRecord and read respectively. The
 * three stay consistent only while that converter's size and layout agree with each other. The
 * remaining methods cast and delegate, either to FfiConverter.DefaultImpls or to these three.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledSessionHistoryState;

public final class FfiConverterOptionalScheduledSessionHistoryState implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalScheduledSessionHistoryState INSTANCE = new FfiConverterOptionalScheduledSessionHistoryState(0);

    public FfiConverterOptionalScheduledSessionHistoryState() {
    }

    @Override
    public ScheduledSessionHistoryState lift(RustBuffer.ByValue byValue) {
        return (ScheduledSessionHistoryState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryState) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((ScheduledSessionHistoryState) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // A null argument passes the cast and gets a one-byte size from the overload below.
        return allocationSize((ScheduledSessionHistoryState) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (ScheduledSessionHistoryState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledSessionHistoryState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduledSessionHistoryState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@Nullable ScheduledSessionHistoryState scheduledSessionHistoryState) {
        // Adds the flag byte to the inner size. For instance, a state measured at 100 bytes needs
        // 101, and null needs only 1.
        return scheduledSessionHistoryState == null ? 1 : FfiConverterRecordFifteenFields.INSTANCE.computeSize(scheduledSessionHistoryState) + 1;
    }

    @Nullable
    public ScheduledSessionHistoryState liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ScheduledSessionHistoryState liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduledSessionHistoryState scheduledSessionHistoryState) {
        return lowerIntoRustBuffer(scheduledSessionHistoryState);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@Nullable ScheduledSessionHistoryState scheduledSessionHistoryState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduledSessionHistoryState);
    }

    @Override
    @Nullable
    public ScheduledSessionHistoryState read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The flag is consumed before the branch, so when a state is present the inner read starts
        // at its first byte. Any nonzero flag counts as present.
        return byteBuffer.get() == 0 ? null : FfiConverterRecordFifteenFields.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledSessionHistoryState) value);
    }

    public void writeTo(@Nullable ScheduledSessionHistoryState scheduledSessionHistoryState, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // For null only the 0 flag is written, and the inner converter writes nothing.
        if (scheduledSessionHistoryState == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // Writes the state with writeRecord, whose byte count must equal computeSize for the
            // size computed above to hold.
            FfiConverterRecordFifteenFields.INSTANCE.writeRecord(scheduledSessionHistoryState, byteBuffer);
        }
    }

    // Used to create the shared instance.
    public FfiConverterOptionalScheduledSessionHistoryState(int i) {
    }
}
