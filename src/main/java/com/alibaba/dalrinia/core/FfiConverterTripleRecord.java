/*
 * Converts TripleRecord values for the foreign-function boundary, delegating each part to
 * StringConverter, OptionalScheduledExecutionStateGroupConverter and
 * FfiConverterTypeScheduledExecutionTimeRange. The lift and lower entry points hand this converter
 * to FfiConverter.DefaultImpls, and the Object overrides cast to TripleRecord. With no tags to
 * tell parts apart, write, read and computeSize must list the parts in the same order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.TripleRecord;

/**
 * Converts TripleRecord as taskId, then the optional execution state group, then the time range. The
 * parts sit back to back without tags.
 */
public final class FfiConverterTripleRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterTripleRecord INSTANCE = new FfiConverterTripleRecord(0);

    public FfiConverterTripleRecord() {
    }

    public FfiConverterTripleRecord(int i) {
    }

    /**
     * A value of any other type fails here with ClassCastException.
     */
    @Override
    public long allocationSize(final Object value) {
        return computeSize((TripleRecord) value);
    }

    @NonNull
    public final TripleRecord liftFrom(@NonNull RustBuffer.ByValue buf) {
        return (TripleRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final TripleRecord liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (TripleRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public Object liftFfi(final Object o) {
        return liftFrom((RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
        return liftFromBuffer(rbuf);
    }

    @Override
    public Object lift(final RustBuffer.ByValue value) {
        return liftFrom(value);
    }

    public final void write(@NonNull TripleRecord value, @NonNull ByteBuffer buf) {
        // The order of these three calls defines the wire layout, and read expects exactly this
        // sequence.
        StringConverter.INSTANCE.write(value.taskId, buf);
        OptionalScheduledExecutionStateGroupConverter.INSTANCE.write(value.state, buf);
        FfiConverterTypeScheduledExecutionTimeRange.INSTANCE.writeValue(value.timeRange, buf);
    }

    @NonNull
    public final RustBuffer.ByValue lowerToByValue(@NonNull TripleRecord value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TripleRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TripleRecord) value);
    }

    @Override
    public RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((TripleRecord) value);
    }

    @Override
    public void write(final Object value, final ByteBuffer buf) {
        write((TripleRecord) value, buf);
    }

    public long computeSize(@NonNull TripleRecord value) {
        // Only the first two parts are measured by their own converters; the time range is added
        // as a constant below.
        long size = StringConverter.INSTANCE.computeSize(value.taskId)
        + OptionalScheduledExecutionStateGroupConverter.INSTANCE.computeSize(value.state);
        // The last field always takes four bytes
        FfiConverterTypeScheduledExecutionTimeRange.INSTANCE.valueAllocationSize(value.timeRange);
        // If the id and the state report 9 and 1 bytes, the total is 9 + 1 + 4 = 14.
        return size + 4L;
    }

    @Override
    @NonNull
    public TripleRecord read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so the three reads consume the buffer in the
        // order write filled it.
        return new TripleRecord(
                StringConverter.INSTANCE.read(buf),
                OptionalScheduledExecutionStateGroupConverter.INSTANCE.read(buf),
                FfiConverterTypeScheduledExecutionTimeRange.INSTANCE.read(buf)
        );
    }
}
