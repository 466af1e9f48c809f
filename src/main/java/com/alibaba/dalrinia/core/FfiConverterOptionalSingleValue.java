/*
 * Serializes a ScheduledDeleteConfirmation that may be null: a single presence byte, 0 for absent
 * and 1 for present, and then, when present, the encoding from
 * ScheduledDeleteConfirmationConverter. The typed allocationSize, write and read branch on null in
 * the same order, so the byte count and the layout agree. The untyped overrides cast their Object
 * argument to the typed overloads, and lifting and lowering go through FfiConverter.DefaultImpls
 * with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledDeleteConfirmation;

public final class FfiConverterOptionalSingleValue implements FfiConverter {
    /**
     * Single shared instance; the converter keeps no state between calls.
     */
    @NonNull
    public static final FfiConverterOptionalSingleValue INSTANCE = new FfiConverterOptionalSingleValue(0);

    public FfiConverterOptionalSingleValue() {}

    @Override
    public ScheduledDeleteConfirmation lift(RustBuffer.ByValue value) {
        return (ScheduledDeleteConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledDeleteConfirmation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((ScheduledDeleteConfirmation) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casts and delegates to the typed size; a null argument is valid and means absent.
        return allocationSize((ScheduledDeleteConfirmation) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ScheduledDeleteConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledDeleteConfirmation liftBuffer(RustBuffer.ByValue buffer) {
        return (ScheduledDeleteConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    public long allocationSize(@Nullable ScheduledDeleteConfirmation value) {
        if (value == null) {
            // Null costs one byte, the presence marker.
            return 1;
        } else {
            // Nested size plus one marker byte; a nested size of 20 gives 21.
            return ScheduledDeleteConfirmationConverter.INSTANCE.allocationSize(value) + 1;
        }
    }

    @Nullable
    public ScheduledDeleteConfirmation liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ScheduledDeleteConfirmation liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduledDeleteConfirmation value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable ScheduledDeleteConfirmation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ScheduledDeleteConfirmation read(@NonNull ByteBuffer buffer) {
        // a zero presence byte marks an absent value
        if (buffer.get() == (byte) 0) {
            // A 0 marker ends the value; nothing after it belongs to this field.
            return null;
        }
        // Any nonzero marker counts as present, and the nested read starts at the byte after the
        // marker.
        return ScheduledDeleteConfirmationConverter.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledDeleteConfirmation) value);
    }

    public void write(@Nullable ScheduledDeleteConfirmation value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            // Writes only the 0 marker for null, which is the 1 byte allocationSize counts.
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            // Runs after the 1 marker, so the nested encoding sits right behind it as read
            // expects.
            ScheduledDeleteConfirmationConverter.INSTANCE.writeTo(value, buffer);
        }
    }

    /**
     * Constructor used by INSTANCE; its int argument is ignored.
     */
    public FfiConverterOptionalSingleValue(int i) {}
}
