/*
 * Carries an optional MarkdownFilePreviewFailure across the RustBuffer boundary, so that null
 * travels as a single byte. read, write and allocationSize each test presence first and pass
 * non-null values to FfiConverterMarkdownFilePreviewFailure.INSTANCE. The lift and lower entry
 * points pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Wraps FfiConverterMarkdownFilePreviewFailure with a one-byte presence flag: 0 for null, or 1
 * followed by the value.
 */
public final class NullableMarkdownFilePreviewFailureConverter implements FfiConverter {
    @NonNull
    public static final NullableMarkdownFilePreviewFailureConverter INSTANCE = new NullableMarkdownFilePreviewFailureConverter(0);

    public NullableMarkdownFilePreviewFailureConverter() {
    }

    @Override
    public MarkdownFilePreviewFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MarkdownFilePreviewFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((MarkdownFilePreviewFailure) value, buf);
    }

    /**
     * A null argument survives the cast, so it reaches the typed overload and is sized as 1 byte.
     */
    @Override
    public long allocationSize(Object value) {
        return allocationSize((MarkdownFilePreviewFailure) value);
    }

    @Override
    public MarkdownFilePreviewFailure lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public MarkdownFilePreviewFailure liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The result depends only on presence: null gives 1, and any failure gives 5 whatever its
     * contents. The returned constant already includes the inner encoding.
     */
    public long allocationSize(@Nullable MarkdownFilePreviewFailure value) {
        if (value == null) {
            return 1L;
        }
        FfiConverterMarkdownFilePreviewFailure.INSTANCE.allocationSize(value);
        // presence byte plus the fixed four-byte encoding
        return 5L;
    }

    @Nullable
    public MarkdownFilePreviewFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (MarkdownFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public MarkdownFilePreviewFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return (MarkdownFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable MarkdownFilePreviewFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable MarkdownFilePreviewFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public MarkdownFilePreviewFailure read(@NonNull ByteBuffer buf) {
        // Only a 0 flag means absent. Any other byte, not just 1, leads to decoding a failure from
        // the following bytes.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterMarkdownFilePreviewFailure.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((MarkdownFilePreviewFailure) value);
    }

    public void write(@Nullable MarkdownFilePreviewFailure value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The flag goes first because read inspects it before touching the inner encoding. Writing
        // the value first would make read treat the value's first byte as the flag.
        buf.put((byte) 1);
        FfiConverterMarkdownFilePreviewFailure.INSTANCE.write(value, buf);
    }

    /**
     * Builds the same converter as the no-argument constructor, and the int argument has no
     * effect.
     */
    public NullableMarkdownFilePreviewFailureConverter(int ignored) {
    }
}
