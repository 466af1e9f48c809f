package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Converts QwenNoteWebCookieRejection constants. Each one is sent as a four-byte int.
 */
public final class FfiConverterQwenNoteWebCookieRejection implements FfiConverter {
    @NonNull3
    public static final FfiConverterQwenNoteWebCookieRejection INSTANCE = new FfiConverterQwenNoteWebCookieRejection(0);

    public FfiConverterQwenNoteWebCookieRejection() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (QwenNoteWebCookieRejection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (QwenNoteWebCookieRejection) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((QwenNoteWebCookieRejection) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed size is a constant 4, so the result of this call is not used. The cast still
        // throws ClassCastException for a value of another type.
        allocationSize((QwenNoteWebCookieRejection) value);
        return 4L;
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        return (QwenNoteWebCookieRejection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (QwenNoteWebCookieRejection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 QwenNoteWebCookieRejection value) {
        return 4L;
    }

    public @NonNull3 QwenNoteWebCookieRejection liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull3 QwenNoteWebCookieRejection liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 QwenNoteWebCookieRejection value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 QwenNoteWebCookieRejection value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // enum values travel as 1-based ordinals
    @Override
    public @NonNull3 QwenNoteWebCookieRejection read(@NonNull3 ByteBuffer buf) {
        try {
            // A wire value of 1 selects the first constant. A value of 0, a negative value, or one
            // above the constant count gives an out-of-range index and lands in the catch.
            return QwenNoteWebCookieRejection.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Throwable cause = e;
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", cause);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((QwenNoteWebCookieRejection) value);
    }

    public void write(@NonNull3 QwenNoteWebCookieRejection value, @NonNull3 ByteBuffer buf) {
        // This must stay the inverse of read's minus one. Reordering or inserting constants
        // changes the numbers sent for existing ones.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterQwenNoteWebCookieRejection(int i) {
    }
}
