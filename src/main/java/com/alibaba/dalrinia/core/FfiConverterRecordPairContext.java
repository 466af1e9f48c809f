/*
 * Encodes a ScheduleSessionContext as two consecutive strings, taskId then executionId, with no
 * tag or count between them. taskId goes through FfiConverterString and executionId through
 * StringConverter. Each field uses the same converter in allocationSize, read and write, so its
 * size and its bytes agree. The lift and lower methods only pass this converter to the
 * FfiConverter.DefaultImpls helpers, and the Object overrides cast and forward to the typed
 * overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleSessionContext;

public final class FfiConverterRecordPairContext implements FfiConverter {

    /**
     * The converter holds no instance state, so this single instance is shared.
     */
    @NonNull
    public static final FfiConverterRecordPairContext INSTANCE = new FfiConverterRecordPairContext(0);

    public FfiConverterRecordPairContext() {
    }

    @Override
    public ScheduleSessionContext lift(RustBuffer.ByValue value) {
        return (ScheduleSessionContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleSessionContext) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ScheduleSessionContext) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduleSessionContext) obj);
    }

    @Override
    public ScheduleSessionContext liftFfi(Object obj) {
        return (ScheduleSessionContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduleSessionContext liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleSessionContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Sums the two field sizes and adds nothing for the record itself. For example, field sizes of
     * 10 and 14 bytes give 24.
     */
    public long allocationSize(@NonNull ScheduleSessionContext scheduleSessionContext) {
        long size = FfiConverterString.INSTANCE.allocationSize(scheduleSessionContext.taskId);
        return StringConverter.INSTANCE.allocationSize(scheduleSessionContext.executionId) + size;
    }

    @NonNull
    public ScheduleSessionContext liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ScheduleSessionContext liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduleSessionContext value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@NonNull ScheduleSessionContext obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ScheduleSessionContext read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so taskId is read first, matching write. Because
        // both fields are strings, swapping the order would not fail at compile time; it would
        // silently exchange the two values.
        return new ScheduleSessionContext(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduleSessionContext) obj);
    }

    /**
     * The field order here defines the wire layout that read expects.
     */
    public void write(@NonNull ScheduleSessionContext value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.taskId, buf);
        StringConverter.INSTANCE.write(value.executionId, buf);
    }

    public FfiConverterRecordPairContext(int i) {
    }
}
