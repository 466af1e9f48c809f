/*
 * Encodes a SkillRetryTarget enum constant as a 4-byte int equal to its ordinal plus one, and
 * decodes it back, for transfer across the FFI boundary. Every value takes exactly 4 bytes. read
 * subtracts one and looks the result up in values(), so the Java constant order must match the
 * numbering on the other side of the boundary. The Object-typed overrides cast and forward to the
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeSkillRetryTarget implements FfiConverterRustBuffer {

    /**
     * Shared instance with no fields.
     */
    @NonNull
    public static final FfiConverterTypeSkillRetryTarget INSTANCE = new FfiConverterTypeSkillRetryTarget(0);

    public FfiConverterTypeSkillRetryTarget() {
    }

    /**
     * All lift entry points go through DefaultImpls.liftFromRustBuffer, which calls read.
     */
    @Override
    public SkillRetryTarget lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillRetryTarget) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SkillRetryTarget) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The size is fixed at 4 for every constant.
        allocationSizeOf((SkillRetryTarget) value);
        return 4L;
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SkillRetryTarget liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull SkillRetryTarget value) {
        return 4;
    }

    public void write(@NonNull SkillRetryTarget value, @NonNull ByteBuffer buf) {
        // enum values are written as their 1-based ordinal
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    @NonNull
    public SkillRetryTarget read(@NonNull ByteBuffer buf) {
        try {
            // An encoded 1 maps to values()[0], the first constant. An encoded 0, a negative
            // number or one past the last constant indexes outside the array, and the resulting
            // ArrayIndexOutOfBoundsException is caught below as an IndexOutOfBoundsException.
            return SkillRetryTarget.values()[buf.getInt() - 1];

        } catch (IndexOutOfBoundsException e) {
            // The bad index is passed on to ExceptionUtils2.throwAsRuntime together with this
            // message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @NonNull
    public SkillRetryTarget liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SkillRetryTarget liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull SkillRetryTarget value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull SkillRetryTarget value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SkillRetryTarget) value);
    }

    /**
     * The int parameter is unused; INSTANCE is constructed through it.
     */
    public FfiConverterTypeSkillRetryTarget(int i) {
    }

}
