/*
 * Converts an optional SkillNotice to and from the byte layout used across the foreign-function
 * boundary. The layout is a one-byte presence flag, followed by the encoded notice only when the
 * flag is set. The Object-typed overrides cast their argument and forward to the typed overloads,
 * and the lift and lower entry points hand off to the FfiConverter default implementations. The
 * inner notice bytes are produced and consumed by FfiConverterSkillNotice. allocationSize, write
 * and read must agree on this layout, because a buffer sized by one method is filled by another
 * and decoded by the third.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SkillNotice;

public final class FfiConverterOptionalSkillNotice implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalSkillNotice INSTANCE = new FfiConverterOptionalSkillNotice(0);

    public FfiConverterOptionalSkillNotice() {
    }

    @Override
    public SkillNotice lift(RustBuffer.ByValue value) {
        return (SkillNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillNotice) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SkillNotice) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((SkillNotice) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return (SkillNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SkillNotice liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SkillNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable SkillNotice value) {
        // Null costs only the flag byte. A present notice costs one flag byte plus whatever
        // FfiConverterSkillNotice reports, so a notice that needs 20 bytes sizes to 21.
        return (value == null ? 1L : 1 + FfiConverterSkillNotice.INSTANCE.allocationSize(value)) + 0;
    }

    @Nullable
    public SkillNotice liftTyped(@NonNull RustBuffer.ByValue value) {
        return (SkillNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public SkillNotice liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (SkillNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@Nullable SkillNotice value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable SkillNotice value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public SkillNotice read(@NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        // Only a 0 flag means null; any other byte value counts as present. The flag byte is
        // consumed in both cases, so buf is left positioned after this value.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterSkillNotice.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SkillNotice) value);
    }

    public void write(@Nullable SkillNotice value, @NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        // Writing 0 for null and 1 otherwise mirrors read. The flag must come before the inner
        // notice because read checks it first.
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterSkillNotice.INSTANCE.write(value, buf);
        }
    }

    // Used to create the shared INSTANCE.
    public FfiConverterOptionalSkillNotice(int marker) {
    }
}
