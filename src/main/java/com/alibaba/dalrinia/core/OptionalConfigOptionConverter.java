/*
 * Reads and writes a nullable DesktopRemoteTarget by placing a presence tag before the encoding
 * that StringRecordConverter produces. write, allocationSize and read all branch the same way on
 * null versus present, so the three stay consistent. The lift and lower methods forward to the
 * FfiConverter defaults, with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.DesktopRemoteTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Converts an optional DesktopRemoteTarget. A null is one tag byte of 0. A present value is a tag
 * byte of 1 followed by what StringRecordConverter writes for it.
 */
public final class OptionalConfigOptionConverter implements FfiConverter<DesktopRemoteTarget, RustBuffer.ByValue> {
    @NonNull
    public static final OptionalConfigOptionConverter INSTANCE = new OptionalConfigOptionConverter(0);

    public OptionalConfigOptionConverter() {}

    public OptionalConfigOptionConverter(int marker) {}

    @Override
    public @Nullable DesktopRemoteTarget lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @Nullable DesktopRemoteTarget value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @Nullable DesktopRemoteTarget value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        // The tag goes first so read can decide from one byte whether any value bytes follow.
        buffer.put((byte) 1);
        StringRecordConverter.INSTANCE.write(value, buffer);
    }

    @Override
    public long allocationSize(final @Nullable DesktopRemoteTarget value) {
        if (value == null) {
            return 1L;
        } else {
            // The size is the tag byte plus what StringRecordConverter reports, so it follows that
            // converter if its encoding changes.
            return 1L + StringRecordConverter.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public DesktopRemoteTarget liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @Nullable DesktopRemoteTarget liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable DesktopRemoteTarget read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        // Only a tag of 0 means null; any other byte, not just 1, counts as present.
        if (buffer.get() == 0) {
            return null;
        }
        // The buffer position is now just past the tag, where write put the value.
        return StringRecordConverter.INSTANCE.read(buffer);
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @Nullable DesktopRemoteTarget value) {
        return lowerToRustBuffer(value);
    }
}
