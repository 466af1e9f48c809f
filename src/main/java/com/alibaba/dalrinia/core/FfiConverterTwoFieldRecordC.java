/*
 * Serializes a ScheduledSessionHistoryViewResult as two consecutive fields: the snapshot, via
 * FfiConverterOptionalScheduledSessionHistoryState, then the failure, via
 * OptionalNodeRecordConverter. No bytes are added for the record itself, so its size is the sum of
 * the two field sizes. read rebuilds the record by decoding the fields in that same order. The
 * lift and lower paths delegate to FfiConverter.DefaultImpls with this converter. The Object
 * overrides cast their argument and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduledSessionHistoryViewResult;

public final class FfiConverterTwoFieldRecordC implements FfiConverter {

    @NonNull
    public static final FfiConverterTwoFieldRecordC INSTANCE = new FfiConverterTwoFieldRecordC(0);

    public FfiConverterTwoFieldRecordC() {}

    public FfiConverterTwoFieldRecordC(int i) {}

    public long allocationSize(@NonNull ScheduledSessionHistoryViewResult value) {
        // The snapshot and failure sizes are added with no extra header bytes. Any field converter
        // whose sizing disagrees with its own write throws this total off.
        long snapshotSize = FfiConverterOptionalScheduledSessionHistoryState.INSTANCE.allocationSize(value.snapshot);
        return OptionalNodeRecordConverter.INSTANCE.allocationSize(value.failure) + snapshotSize;
    }

    @NonNull
    public ScheduledSessionHistoryViewResult liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ScheduledSessionHistoryViewResult liftBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ScheduledSessionHistoryViewResult value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ScheduledSessionHistoryViewResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledSessionHistoryViewResult read(@NonNull ByteBuffer buf) {
        // Left-to-right argument evaluation makes the snapshot read first and the failure second,
        // mirroring write.
        return new ScheduledSessionHistoryViewResult(FfiConverterOptionalScheduledSessionHistoryState.INSTANCE.read(buf), OptionalNodeRecordConverter.INSTANCE.read(buf));
    }

    @Override
    public ScheduledSessionHistoryViewResult lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ScheduledSessionHistoryViewResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((ScheduledSessionHistoryViewResult)value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryViewResult)v);
    }

    @Override
    public ScheduledSessionHistoryViewResult liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
    }

    @Override
    public void write(Object v, ByteBuffer buf) {
        this.write((ScheduledSessionHistoryViewResult)v, buf);
    }

    @Override
    public long allocationSize(Object v) {
        return this.allocationSize((ScheduledSessionHistoryViewResult)v);
    }

    public void write(@NonNull ScheduledSessionHistoryViewResult value, @NonNull ByteBuffer buf) {
        // The snapshot must be written before the failure, because read decodes in that order from
        // the same buffer.
        FfiConverterOptionalScheduledSessionHistoryState.INSTANCE.writeTo(value.snapshot, buf);
        OptionalNodeRecordConverter.INSTANCE.writeValue(value.failure, buf);
    }
}
