/*
 * Encodes SkillNoticeKind enum constants as a four-byte integer equal to the ordinal plus one, and
 * decodes them back by subtracting one and indexing values(). writeTo and read must keep the same
 * offset, and the order of the constants must match on both sides. The lift and lower methods cast
 * their argument and delegate to FfiConverter.DefaultImpls with this converter, while
 * allocationSize reports a fixed four bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeSkillNoticeKind implements FfiConverter {
    /**
     * Shared instance of the converter; the class has no fields, so this one object can be reused.
     */
    @NonNull
    public static final FfiConverterTypeSkillNoticeKind INSTANCE = new FfiConverterTypeSkillNoticeKind(0);

    public FfiConverterTypeSkillNoticeKind() {
    }

    // Convert an FFI value to a native value
    @Override
    public SkillNoticeKind lift(RustBuffer.ByValue value) {
        return (SkillNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Convert a native value to an FFI value
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillNoticeKind) value);
    }

    // Write a native value to the buffer
    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((SkillNoticeKind) value, buf);
    }

    // Number of bytes the value takes in a buffer
    @Override
    public long allocationSize(Object value) {
        // Every constant takes four bytes, so the result of serializedSize is not needed for the
        // answer.
        serializedSize((SkillNoticeKind) value);
        return 4L;
    }

    @Override
    public SkillNoticeKind liftFfi(Object ffi) {
        return (SkillNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
    }

    @Override
    public SkillNoticeKind liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (SkillNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long serializedSize(@NonNull SkillNoticeKind value) {
        // Size of the Int value
        return 4L;
    }

    @NonNull
    public SkillNoticeKind liftValue(@NonNull RustBuffer.ByValue value) {
        return (SkillNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SkillNoticeKind liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (SkillNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SkillNoticeKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull SkillNoticeKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SkillNoticeKind read(@NonNull ByteBuffer buf) {
        try {
            // A wire value of 2 selects values()[1]. A value of 0 gives index -1, and a value
            // above the constant count runs past the array; both throw
            // ArrayIndexOutOfBoundsException, which is caught below.
            return SkillNoticeKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The bad tag is passed to ExceptionUtils2.fail together with the caught exception;
            // null is returned only if that call comes back.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SkillNoticeKind) value);
    }

    public void writeTo(@NonNull SkillNoticeKind value, @NonNull ByteBuffer buf) {
        // The first constant is written as 1, so a zero on the wire never stands for a valid
        // constant.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Takes an int and ignores it; INSTANCE is built through this constructor.
     */
    public FfiConverterTypeSkillNoticeKind(int i) {
    }
}
