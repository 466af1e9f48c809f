package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Converts a ScheduledTaskWorkspaceCreateResult as two optional fields, value then failure.
 * Nothing is written between or before them, so the order alone separates them.
 */
public final class FfiConverterTypeRecordPair implements FfiConverterRustBuffer {
    @NonNull3
    public static final FfiConverterTypeRecordPair INSTANCE = new FfiConverterTypeRecordPair(0);

    public FfiConverterTypeRecordPair() {
    }

    @Override
    public ScheduledTaskWorkspaceCreateResult lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskWorkspaceCreateResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledTaskWorkspaceCreateResult) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduledTaskWorkspaceCreateResult) value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledTaskWorkspaceCreateResult liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size is the two optional encodings added together, with no prefix or tag of its own.
     */
    public long allocationSize(@NonNull3 ScheduledTaskWorkspaceCreateResult value) {
        long size = OptionalScheduledTaskWorkspaceBridgeConverter.INSTANCE.allocationSize(value.value);
        return FfiConverterOptionalErrorKind.INSTANCE.allocationSize(value.failure) + size;
    }

    /**
     * The value field must go out before failure, matching the order read consumes them.
     */
    public void write(@NonNull3 ScheduledTaskWorkspaceCreateResult value, @NonNull3 ByteBuffer buf) {
        OptionalScheduledTaskWorkspaceBridgeConverter.INSTANCE.write(value.value, buf);
        FfiConverterOptionalErrorKind.INSTANCE.write(value.failure, buf);
    }

    @Override
    @NonNull3
    public ScheduledTaskWorkspaceCreateResult read(@NonNull3 ByteBuffer buf) {
        // Arguments are evaluated left to right, so value is read from the buffer before failure,
        // as write placed them.
        return new ScheduledTaskWorkspaceCreateResult(OptionalScheduledTaskWorkspaceBridgeConverter.INSTANCE.read(buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf));
    }

    @NonNull3
    public ScheduledTaskWorkspaceCreateResult liftTyped(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ScheduledTaskWorkspaceCreateResult liftFromRustBufferTyped(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTyped(@NonNull3 ScheduledTaskWorkspaceCreateResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull3 ScheduledTaskWorkspaceCreateResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledTaskWorkspaceCreateResult) value);
    }

    public FfiConverterTypeRecordPair(int i) {
    }
}
