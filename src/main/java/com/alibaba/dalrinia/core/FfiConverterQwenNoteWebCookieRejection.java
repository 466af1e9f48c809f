/*
 * Maps the QwenNoteWebCookieRejection enum to a four-byte integer holding its ordinal plus one,
 * and back again. write emits that integer and read indexes values() with the integer minus one.
 * allocationSize always reports 4 bytes, since each constant is encoded at the same width. The
 * remaining methods cast, or forward to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterQwenNoteWebCookieRejection implements FfiConverter {
    /**
     * Stateless shared instance; the int constructor argument is not used.
     */
    @NonNull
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
        // The typed call's result is discarded and the fixed 4 is returned directly, which is the
        // same figure the typed overload gives.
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

    public long allocationSize(@NonNull QwenNoteWebCookieRejection value) {
        return 4L;
    }

    public @NonNull QwenNoteWebCookieRejection liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull QwenNoteWebCookieRejection liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull QwenNoteWebCookieRejection value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull QwenNoteWebCookieRejection value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // enum values travel as 1-based ordinals
    @Override
    public @NonNull QwenNoteWebCookieRejection read(@NonNull ByteBuffer buf) {
        try {
            // Example: a stored 1 gives values()[0], the first constant. A stored 0, or a number
            // above the count of constants, indexes out of range and reaches the catch.
            return QwenNoteWebCookieRejection.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Throwable cause = e;
            // The out-of-range index exception is passed on as the cause, together with the
            // message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", cause);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((QwenNoteWebCookieRejection) value);
    }

    public void write(@NonNull QwenNoteWebCookieRejection value, @NonNull ByteBuffer buf) {
        // Adding 1 makes the first constant's code 1 rather than 0, and read subtracts it again.
        // Reordering the enum constants changes every code they are written with.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The int argument is ignored.
     */
    public FfiConverterQwenNoteWebCookieRejection(int i) {
    }
}
