/*
 * Handles a nullable LocalFileExportBridge. write puts a one-byte tag of 0 for null, or 1 followed
 * by what FfiConverterTypeLocalFileExportBridge writes. read checks the tag before delegating to
 * that same converter. allocationSize returns fixed counts instead of asking the inner converter,
 * and the lift and lower methods forward to the FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalLocalFileExportBridgeConverter implements FfiConverter<LocalFileExportBridge, RustBuffer.ByValue> {
    @NonNull
    public static final OptionalLocalFileExportBridgeConverter INSTANCE = new OptionalLocalFileExportBridgeConverter(0);

    public OptionalLocalFileExportBridgeConverter() {}

    public OptionalLocalFileExportBridgeConverter(int marker) {}

    @Override
    public @Nullable LocalFileExportBridge lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @Nullable LocalFileExportBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @Nullable LocalFileExportBridge value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The tag is followed by the value, the order read relies on.
        FfiConverterTypeLocalFileExportBridge.INSTANCE.write(value, buffer);
    }

    @Override
    public long allocationSize(final @Nullable LocalFileExportBridge value) {
        // The fixed 9 for a present value holds only while FfiConverterTypeLocalFileExportBridge
        // writes exactly eight bytes; a change in its encoding needs a matching change here.
        if (value == null) {
            return 1L;
        } else {
            // One tag byte plus the fixed eight bytes of the value
            return 9L;
        }
    }

    @Override
    public LocalFileExportBridge liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @Nullable LocalFileExportBridge liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable LocalFileExportBridge read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        // A tag of 0 yields null without reading further; any other tag, not only 1, leads to
        // reading the value from the next byte.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterTypeLocalFileExportBridge.INSTANCE.read(buffer);
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @Nullable LocalFileExportBridge value) {
        return lowerToRustBuffer(value);
    }
}
