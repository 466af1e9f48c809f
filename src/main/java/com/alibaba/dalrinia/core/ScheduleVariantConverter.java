/*
 * Encodes a ScheduleVariant constant as a 4-byte int equal to its ordinal plus one, and decodes it
 * back by indexing values() with that int minus one. The encoding is therefore fixed at 4 bytes
 * and is tied to the declaration order of the constants, so reordering or inserting constants
 * changes the values on the wire. The lift and lower variants pass this converter to the
 * FfiConverter.DefaultImpls helpers, and an out-of-range tag on read is routed to
 * ExceptionUtils2.throwWrapped.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class ScheduleVariantConverter implements FfiConverter {
    @NonNull
    public static final ScheduleVariantConverter INSTANCE = new ScheduleVariantConverter(0);

    public ScheduleVariantConverter() {}

    @Override
    public ScheduleVariant lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ScheduleVariant) o, buffer);
    }

    /**
     * Always reports 4 bytes, the width of the int tag, for any constant.
     */
    @Override
    public long allocationSize(Object o) {
        sizeOf((ScheduleVariant) o);
        return 4L;
    }

    @Override
    public ScheduleVariant lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduleVariant liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Every constant takes the same 4 bytes, so the argument does not affect the result.
     */
    public long sizeOf(@NonNull ScheduleVariant variant) {
        return 4L;
    }

    @NonNull
    public ScheduleVariant liftVariant(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleVariant liftVariantFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerVariant(@NonNull ScheduleVariant variant) {
        return lowerToRustBuffer(variant);
    }

    @NonNull
    public RustBuffer.ByValue lowerVariantToRustBuffer(@NonNull ScheduleVariant variant) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, variant);
    }

    @Override
    @NonNull
    public ScheduleVariant read(@NonNull ByteBuffer buffer) {
        // A tag of 1 selects the first constant (index 0). A tag of 0, a negative tag, or one
        // above the number of constants indexes outside the array and lands in the catch.
        try {
            // Variants are encoded as 1-based ordinals
            return ScheduleVariant.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwWrapped("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer(o);
    }

    public void write(@NonNull ScheduleVariant variant, @NonNull ByteBuffer buffer) {
        // For example, the third constant (ordinal 2) is written as 3, which read turns back into
        // index 2.
        buffer.putInt(variant.ordinal() + 1);
    }

    public ScheduleVariantConverter(int i) {}
}
