/*
 * Passes MarkdownFilePreviewBridge objects across the native boundary as raw pointers. lower hands
 * over the pointer from uniffiClonePointer, and lift wraps a received Pointer in a new bridge
 * object. Inside a buffer, write stores that pointer's native address as an eight-byte long, and
 * read turns the long back into a Pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;

public final class MarkdownFilePreviewBridgeConverter implements FfiConverter<MarkdownFilePreviewBridge, Pointer> {
    @NonNull
    public static final MarkdownFilePreviewBridgeConverter INSTANCE = new MarkdownFilePreviewBridgeConverter(0);

    public MarkdownFilePreviewBridgeConverter() {}

    public MarkdownFilePreviewBridgeConverter(int marker) {}

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @NonNull MarkdownFilePreviewBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @NonNull MarkdownFilePreviewBridge value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buffer);
        // The address is stored as a long, matching the eight bytes that computeSize reports and
        // the getLong in read.
        buffer.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    @Override
    public long allocationSize(final MarkdownFilePreviewBridge value) {
        return computeSize(value);
    }

    public long computeSize(final @NonNull MarkdownFilePreviewBridge value) {
        Objects.requireNonNull(value);
        return 8L;
    }

    @Override
    public @NonNull MarkdownFilePreviewBridge lift(final @NonNull Pointer ffiValue) {
        // Lifting a pointer needs no buffer, so this goes straight to liftFfi instead of the
        // RustBuffer default.
        return liftFfi(ffiValue);
    }

    public @NonNull MarkdownFilePreviewBridge liftFfi(final @NonNull Pointer ffiValue) {
        Objects.requireNonNull(ffiValue);
        return new MarkdownFilePreviewBridge(ffiValue);
    }

    @Override
    public @NonNull MarkdownFilePreviewBridge liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull MarkdownFilePreviewBridge read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        // Rebuilds the Pointer from the address that write stored; the eight bytes here must be
        // the ones written by write's putLong.
        return new MarkdownFilePreviewBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public @NonNull Pointer lower(final @NonNull MarkdownFilePreviewBridge value) {
        Objects.requireNonNull(value);
        return value.uniffiClonePointer();
    }
}
