/*
 * Encodes a ScheduledTaskWorkspaceCreateResult as two optional parts, first value and then
 * failure, into a byte buffer for the FFI boundary and decodes it back. Each part has its own
 * optional converter. allocationSize is the sum of the two parts' sizes. write and read must
 * handle the parts in the same order, because nothing in the bytes marks where one part ends. The
 * Object-typed overrides cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeRecordPair implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no fields.
     */
    @NonNull
    public static final FfiConverterTypeRecordPair INSTANCE = new FfiConverterTypeRecordPair(0);

    public FfiConverterTypeRecordPair() {
    }

    /**
     * All lift entry points share DefaultImpls.liftFromRustBuffer, which calls read below.
     */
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
        // The cast picks the typed overload; without it this method would call itself.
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
     * The two sizes are simply added, so an absent optional counts only whatever its converter
     * reports for absence.
     */
    public long allocationSize(@NonNull ScheduledTaskWorkspaceCreateResult value) {
        long size = OptionalScheduledTaskWorkspaceBridgeConverter.INSTANCE.allocationSize(value.value);
        return FfiConverterOptionalErrorKind.INSTANCE.allocationSize(value.failure) + size;
    }

    /**
     * value is written before failure; read depends on this order.
     */
    public void write(@NonNull ScheduledTaskWorkspaceCreateResult value, @NonNull ByteBuffer buf) {
        OptionalScheduledTaskWorkspaceBridgeConverter.INSTANCE.write(value.value, buf);
        FfiConverterOptionalErrorKind.INSTANCE.write(value.failure, buf);
    }

    @Override
    @NonNull
    public ScheduledTaskWorkspaceCreateResult read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so value is read from the buffer
        // before failure, matching the order write used.
        return new ScheduledTaskWorkspaceCreateResult(OptionalScheduledTaskWorkspaceBridgeConverter.INSTANCE.read(buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf));
    }

    @NonNull
    public ScheduledTaskWorkspaceCreateResult liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledTaskWorkspaceCreateResult liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ScheduledTaskWorkspaceCreateResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ScheduledTaskWorkspaceCreateResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledTaskWorkspaceCreateResult) value);
    }

    /**
     * The int argument is ignored; this constructor exists so INSTANCE can be built.
     */
    public FfiConverterTypeRecordPair(int i) {
    }
}
