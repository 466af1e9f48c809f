/*
 * Encodes a ScheduledSessionHistorySubscriptionResult as two optional fields written back to back:
 * subscription through OptionalRecordBConverter, then failure through OptionalNodeRecordConverter.
 * read, writeValue and valueAllocationSize each visit the fields in that same order, which lets a
 * buffer written here be read back here. The remaining methods route through the shared
 * FfiConverter lift and lower helpers or cast Object arguments to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeScheduledSessionHistorySubscriptionResult implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeScheduledSessionHistorySubscriptionResult INSTANCE = new FfiConverterTypeScheduledSessionHistorySubscriptionResult(0);

    public FfiConverterTypeScheduledSessionHistorySubscriptionResult() {
    }

    @NonNull
    public ScheduledSessionHistorySubscriptionResult liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledSessionHistorySubscriptionResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public ScheduledSessionHistorySubscriptionResult liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduledSessionHistorySubscriptionResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledSessionHistorySubscriptionResult read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so subscription is read before
        // failure, matching the write order.
        return new ScheduledSessionHistorySubscriptionResult(OptionalRecordBConverter.INSTANCE.read(buf), OptionalNodeRecordConverter.INSTANCE.read(buf));
    }

    public long valueAllocationSize(@NonNull ScheduledSessionHistorySubscriptionResult value) {
        value.getClass();
        // The total is the sum of the two optional encodings; the record adds no header or length
        // of its own.
        long computeSize = OptionalRecordBConverter.INSTANCE.computeSize(value.subscription);
        return OptionalNodeRecordConverter.INSTANCE.allocationSize(value.failure) + computeSize;
    }

    public void writeValue(@NonNull ScheduledSessionHistorySubscriptionResult value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Swapping these two writes would break read, which takes subscription first.
        OptionalRecordBConverter.INSTANCE.writeValue(value.subscription, buf);
        OptionalNodeRecordConverter.INSTANCE.write(value.failure, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistorySubscriptionResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ScheduledSessionHistorySubscriptionResult) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return valueAllocationSize((ScheduledSessionHistorySubscriptionResult) value);
    }

    @Override
    public Object liftFfiValue(Object obj) {
        // Untyped entry point that follows the same path as liftValue.
        return (ScheduledSessionHistorySubscriptionResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduledSessionHistorySubscriptionResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduledSessionHistorySubscriptionResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ScheduledSessionHistorySubscriptionResult lift(RustBuffer.ByValue byValue) {
        return (ScheduledSessionHistorySubscriptionResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ScheduledSessionHistorySubscriptionResult) obj);
    }

    /**
     * Called by INSTANCE; same empty body as the no-arg constructor.
     */
    public FfiConverterTypeScheduledSessionHistorySubscriptionResult(int i) {
    }
}
