/*
 * Maps each SvgPreviewPurpose constant to a 4-byte value equal to its ordinal plus one, and back
 * again. writeValue and read must agree on that offset, while sizeOfValue and allocationSize
 * report the fixed 4 bytes. The lift and lower entry points pass the buffer and this stateless
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class SvgPreviewPurposeConverter implements FfiConverterRustBuffer {
    /**
     * Created through the int constructor, whose argument is unused.
     */
    @NonNull
    public static final SvgPreviewPurposeConverter INSTANCE = new SvgPreviewPurposeConverter(0);

    public SvgPreviewPurposeConverter() {
    }

    @NonNull
    public SvgPreviewPurpose lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull SvgPreviewPurpose value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull SvgPreviewPurpose value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SvgPreviewPurpose) o);
    }

    @Override
    public long allocationSize(Object o) {
        // Only makes a null argument fail with NullPointerException; the size is the constant 4
        // whatever the value.
        sizeOfValue((SvgPreviewPurpose) o);
        return 4L;
    }

    // enum values are written as a 4-byte ordinal
    public long sizeOfValue(@NonNull SvgPreviewPurpose value) {
        value.getClass();
        return 4L;
    }

    @Override
    public SvgPreviewPurpose liftBuffer(RustBuffer.ByValue buffer) {
        return (SvgPreviewPurpose) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftBufferAlt(RustBuffer.ByValue buffer) {
        return (SvgPreviewPurpose) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public SvgPreviewPurpose liftFfi(Object o) {
        return (SvgPreviewPurpose) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @NonNull
    public SvgPreviewPurpose liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    @NonNull
    public SvgPreviewPurpose read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Example: a stored 2 selects index 1, the second constant. A stored 0 gives index -1, and
        // a value past the last constant overruns the array; both are caught as
        // IndexOutOfBoundsException. Fewer than 4 remaining bytes throw BufferUnderflowException,
        // which this catch does not cover.
        try {
            // ordinals are stored 1-based
            return SvgPreviewPurpose.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SvgPreviewPurpose) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((SvgPreviewPurpose) o, buf);
    }

    public void writeValue(@NonNull SvgPreviewPurpose value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Reordering the constants changes the number each one is written as, and read resolves
        // numbers by the same order.
        buf.putInt(value.ordinal() + 1);
    }

    public SvgPreviewPurposeConverter(int i) {
    }
}
