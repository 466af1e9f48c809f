/*
 * Converts SkillRowAction enum values to and from a single 4-byte int. The value on the wire is
 * the ordinal plus one: writeValue adds the one and read removes it before indexing values().
 * Changing the order of the constants therefore changes the encoding. The RustBuffer lift and
 * lower paths pass this converter to the FfiConverter defaults, and every value occupies exactly 4
 * bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeSkillRowAction implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeSkillRowAction INSTANCE = new FfiConverterTypeSkillRowAction(0);

    public FfiConverterTypeSkillRowAction() {
    }

    @Override
    public SkillRowAction lift(RustBuffer.ByValue byValue) {
        return (SkillRowAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillRowAction) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((SkillRowAction) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((SkillRowAction) value);
        // Every SkillRowAction takes the same 4 bytes, whatever the constant.
        return 4L;
    }

    @Override
    public SkillRowAction liftFfi(Object value) {
        // The cast requires a RustBuffer.ByValue; any other argument throws ClassCastException.
        return (SkillRowAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SkillRowAction liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SkillRowAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull SkillRowAction value) {
        return 4L;
    }

    @NonNull
    public SkillRowAction liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public SkillRowAction liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SkillRowAction value) {
        // This uses the Object overload, which ends in the same lowerIntoRustBuffer call as
        // lowerValueAlt.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueAlt(@NonNull SkillRowAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SkillRowAction read(@NonNull ByteBuffer buf) {
        // Example: an incoming 1 maps to the first constant. An incoming 0 gives index -1, which
        // throws ArrayIndexOutOfBoundsException and is caught below.
        try {
            // ordinals are sent 1-based
            return SkillRowAction.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException ex) {
            // Out-of-range numbers are rethrown through ExceptionUtils2.throwAsRuntime. A
            // BufferUnderflowException from getInt passes through uncaught.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", ex);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SkillRowAction) value);
    }

    public void writeValue(@NonNull SkillRowAction value, @NonNull ByteBuffer buf) {
        // Example: the third constant, ordinal 2, is written as 3, and read maps 3 back to index
        // 2.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The argument is ignored; INSTANCE is created through this constructor.
     */
    public FfiConverterTypeSkillRowAction(int marker) {
    }
}
