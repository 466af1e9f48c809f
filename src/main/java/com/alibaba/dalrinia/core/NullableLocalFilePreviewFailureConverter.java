/*
 * Encodes an optional LocalFilePreviewFailure as a one-byte presence flag, followed by the value
 * written through FfiConverterTypeLocalFilePreviewFailure.INSTANCE when the value is present.
 * writeValue and read agree on that layout, and getAllocationSize gives 1 for null or 5 for a
 * present value. The lift and lower entry points pass RustBuffer values, with this converter, to
 * FfiConverter.DefaultImpls. writeValue and getAllocationSize accept null, and read returns null
 * when the flag is 0.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableLocalFilePreviewFailureConverter implements FfiConverter {
    @NonNull
    public static final NullableLocalFilePreviewFailureConverter INSTANCE = new NullableLocalFilePreviewFailureConverter();

    public NullableLocalFilePreviewFailureConverter() {}

    @Override
    public LocalFilePreviewFailure lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((LocalFilePreviewFailure) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Returns getAllocationSize unchanged, so callers sizing a buffer get 1 for null and 5
        // otherwise.
        return getAllocationSize((LocalFilePreviewFailure) o);
    }

    @Override
    public LocalFilePreviewFailure lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public LocalFilePreviewFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The figure must equal the bytes that writeValue produces: 1 for the flag alone, or 1 plus
     * the inner value.
     */
    public long getAllocationSize(@Nullable LocalFilePreviewFailure localFilePreviewFailure) {
        if (localFilePreviewFailure == null) {
            // A null value costs only the 0 flag byte.
            return 1L;
        }
        FfiConverterTypeLocalFilePreviewFailure.INSTANCE.sizeOf(localFilePreviewFailure);
        // presence flag plus a 4-byte enum value
        return 5L;
    }

    @Nullable
    public LocalFilePreviewFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public LocalFilePreviewFailure liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable LocalFilePreviewFailure localFilePreviewFailure) {
        return lowerIntoRustBuffer(localFilePreviewFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable LocalFilePreviewFailure localFilePreviewFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, localFilePreviewFailure);
    }

    @Override
    @Nullable
    public LocalFilePreviewFailure read(@NonNull ByteBuffer byteBuffer) {
        // Only a byte equal to 0 yields null; every other flag value continues into the inner
        // converter's read.
        if (byteBuffer.get() == 0) {
            return null;
        }
        // The inner converter starts reading right after the flag byte, which is where writeValue
        // put the inner value.
        return FfiConverterTypeLocalFilePreviewFailure.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer(o);
    }

    /**
     * Layout: 0 alone for null, or 1 followed by the inner encoding. read depends on the flag
     * coming first.
     */
    public void writeValue(@Nullable LocalFilePreviewFailure localFilePreviewFailure, @NonNull ByteBuffer byteBuffer) {
        if (localFilePreviewFailure == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The same inner converter is used here and in read, so a value written by this method
            // reads back to an equal value.
            FfiConverterTypeLocalFilePreviewFailure.INSTANCE.write(localFilePreviewFailure, byteBuffer);
        }
    }

    public NullableLocalFilePreviewFailureConverter(int i) {}
}
