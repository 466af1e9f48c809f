/*
 * Converts a nullable ScheduledExecutionFilterEditor to and from the byte layout passed across the
 * FFI boundary. The layout is a single presence byte, followed only for a non-null value by the
 * encoding that FfiConverterLargeRecord produces. allocationSize, write and read must follow the
 * same layout, because read consumes exactly what write emits. The Object-typed overrides cast
 * their argument and forward it to the typed overloads or to the shared FfiConverter.DefaultImpls
 * helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledExecutionFilterEditor;

public final class FfiConverterOptionalScheduledExecutionFilterEditor implements FfiConverter {
    /**
     * Shared instance built through the int constructor, whose argument is ignored. The class
     * holds no fields, so one instance can serve every caller.
     */
    @NonNull
    public static final FfiConverterOptionalScheduledExecutionFilterEditor INSTANCE = new FfiConverterOptionalScheduledExecutionFilterEditor(0);

    public FfiConverterOptionalScheduledExecutionFilterEditor() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ScheduledExecutionFilterEditor) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionFilterEditor) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast picks the typed write below. An argument of another type throws
        // ClassCastException.
        write((ScheduledExecutionFilterEditor) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduledExecutionFilterEditor) value);
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        return (ScheduledExecutionFilterEditor) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledExecutionFilterEditor) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // one presence byte precedes the value
    public long allocationSize(@Nullable ScheduledExecutionFilterEditor value) {
        if (value == null) {
            return 1;
        } else {
            // Example: if FfiConverterLargeRecord reports 40 bytes for the value, the total is 41.
            // A null value needs only the 1 presence byte.
            return 1L + FfiConverterLargeRecord.INSTANCE.calculateSize(value);
        }
    }

    public @Nullable ScheduledExecutionFilterEditor liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @Nullable ScheduledExecutionFilterEditor liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduledExecutionFilterEditor value) {
        // This goes through the Object-typed lowerIntoRustBuffer, which casts and calls the same
        // DefaultImpls helper as lowerValueIntoRustBuffer, so both give the same result.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ScheduledExecutionFilterEditor value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @Nullable ScheduledExecutionFilterEditor read(@NonNull ByteBuffer buf) {
        // Any nonzero presence byte counts as present, and only 0 yields null. An exhausted buffer
        // makes get throw BufferUnderflowException.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterLargeRecord.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledExecutionFilterEditor) value);
    }

    public void write(@Nullable ScheduledExecutionFilterEditor value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        } else {
            // The marker must come before the payload so that read can test it before handing the
            // rest to FfiConverterLargeRecord.
            buf.put((byte) 1);
            FfiConverterLargeRecord.INSTANCE.writeValue(value, buf);
            return;
        }
    }

    /**
     * The int argument is unused, so this constructor behaves like the no-argument one.
     */
    public FfiConverterOptionalScheduledExecutionFilterEditor(int i) {
    }
}
