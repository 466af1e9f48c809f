/*
 * Converts LocalFileReadingMode enum values to and from the native buffer format as a fixed 4-byte
 * integer. write stores the ordinal plus one, and read subtracts one to index values(). The lift
 * and lower entry points go through FfiConverter.DefaultImpls helpers with this converter as the
 * argument, and callers share the single INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LocalFileReadingModeConverter implements FfiConverter {

    @NonNull
    public static final LocalFileReadingModeConverter INSTANCE = new LocalFileReadingModeConverter(0);

    public LocalFileReadingModeConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (LocalFileReadingMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalFileReadingMode) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((LocalFileReadingMode) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The call only null-checks the value; every constant takes the same 4 bytes.
        allocationSizeOf((LocalFileReadingMode) obj);
        return 4L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return (LocalFileReadingMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (LocalFileReadingMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull LocalFileReadingMode value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public LocalFileReadingMode liftValue(@NonNull RustBuffer.ByValue value) {
        return (LocalFileReadingMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public LocalFileReadingMode liftOwnedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (LocalFileReadingMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull LocalFileReadingMode value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LocalFileReadingMode value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull LocalFileReadingMode read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Enum values are sent as one-based ordinals.
            return LocalFileReadingMode.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range number, such as 0 giving index -1 or one past the last constant,
            // fails the array access and is rethrown here as a runtime error.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((LocalFileReadingMode) obj);
    }

    public void write(@NonNull LocalFileReadingMode value, @NonNull ByteBuffer byteBuffer) {
        value.getClass();
        byteBuffer.getClass();
        // Example: the first constant has ordinal 0 and is written as 1, which read turns back
        // into index 0; the shift keeps 0 from ever naming a valid constant.
        byteBuffer.putInt(value.ordinal() + 1);
    }

    public LocalFileReadingModeConverter(int i) {
    }
}
