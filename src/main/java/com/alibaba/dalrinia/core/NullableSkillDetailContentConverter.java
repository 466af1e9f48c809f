/*
 * Converts an optional SkillDetailContent to and from RustBuffer bytes. The encoding is a one-byte
 * presence flag, 0 for null and 1 otherwise, followed by the content as
 * FfiConverterCompositeRecord2 encodes it. Unlike a fixed-width optional, the size for a present
 * value comes from the payload converter, so it tracks whatever that record needs. The
 * Object-typed methods cast and forward, and lift and lower go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SkillDetailContent;

public final class NullableSkillDetailContentConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableSkillDetailContentConverter INSTANCE = new NullableSkillDetailContentConverter(0);

    public NullableSkillDetailContentConverter() {}

    @Override
    public SkillDetailContent lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (SkillDetailContent) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((SkillDetailContent) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((SkillDetailContent) obj, byteBuffer);
    }


    @Override
    public SkillDetailContent liftFfi(Object rustValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rustValue);
    }

    @Override
    public SkillDetailContent liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public SkillDetailContent liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (SkillDetailContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SkillDetailContent) value);
    }

    /**
     * The result is one flag byte plus the payload size when the value is present. For example, a
     * record needing 40 bytes gives 41, and null gives 1.
     */
    public long allocationSize(@Nullable SkillDetailContent value) {
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterCompositeRecord2.INSTANCE.allocationSize(value);
        }
    }

    public void write(@Nullable SkillDetailContent value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            // A null value writes the 0 flag and nothing more, which matches the 1-byte size
            // above.
            buffer.put((byte) 0);
        } else {
            // The flag goes first so that read can decide from it whether a record follows.
            buffer.put((byte) 1);
            FfiConverterCompositeRecord2.INSTANCE.write(value, buffer);
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable SkillDetailContent v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable SkillDetailContent v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Nullable
    public SkillDetailContent liftValue(@NonNull RustBuffer.ByValue buf) {
        return (SkillDetailContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    @Override
    public SkillDetailContent read(@NonNull ByteBuffer buf) {
        // Any nonzero flag byte is treated as present. The record is then read from the byte right
        // after the flag.
        if (buf.get() == 0) return null;
        return FfiConverterCompositeRecord2.INSTANCE.read(buf);
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public NullableSkillDetailContentConverter(int i) {}
}
