/*
 * Converts an optional ScheduleVariant to and from RustBuffer bytes. The encoding is a presence
 * byte, 0 for null and 1 otherwise, followed by the value as ScheduleVariantConverter writes it
 * when the value is present. write, read and allocationSize share this layout. The Object-typed
 * methods cast and forward, and lifting and lowering go through FfiConverter.DefaultImpls, so null
 * is a legal input throughout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableScheduleVariantConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableScheduleVariantConverter INSTANCE = new NullableScheduleVariantConverter(0);

    public NullableScheduleVariantConverter() {}

    @Override
    public ScheduleVariant lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (ScheduleVariant) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduleVariant) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ScheduleVariant) obj, byteBuffer);
    }


    @Override
    public ScheduleVariant liftFfi(Object rustValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rustValue);
    }

    @Override
    public ScheduleVariant liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ScheduleVariant liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduleVariant) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduleVariant) value);
    }

    /**
     * Both sizes are constants and ScheduleVariantConverter is never consulted, so the non-null
     * figure holds only while that converter writes exactly four bytes.
     */
    public long allocationSize(@Nullable ScheduleVariant value) {
        if (value == null) {
            return 1L;
        } else {
            // presence flag byte plus the four-byte variant
            return 5L;
        }
    }

    public void write(@Nullable ScheduleVariant value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            // A null value produces only the flag byte, with no payload after it.
            buffer.put((byte) 0);
        } else {
            // The flag must come before the payload, because read inspects this byte before
            // deciding whether to decode anything.
            buffer.put((byte) 1);
            ScheduleVariantConverter.INSTANCE.write(value, buffer);
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduleVariant v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ScheduleVariant v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Nullable
    public ScheduleVariant liftValue(@NonNull RustBuffer.ByValue buf) {
        return (ScheduleVariant) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    @Override
    public ScheduleVariant read(@NonNull ByteBuffer buf) {
        // Any nonzero flag byte counts as present, not just 1.
        if (buf.get() == 0) return null;
        // Decoding starts at the byte right after the flag.
        return ScheduleVariantConverter.INSTANCE.read(buf);
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public NullableScheduleVariantConverter(int i) {}
}
