/*
 * Handles a nullable FileEntry by prefixing FileEntryConverter's encoding with a one-byte tag: 0
 * for null and 1 for present. write and read handle that tag in the same order, and allocationSize
 * adds one byte to whatever FileEntryConverter reports. The lift and lower methods forward to the
 * FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import com.alibaba.dalrinia.core.FileEntry;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalFileEntryConverter implements FfiConverter<FileEntry, RustBuffer.ByValue> {
    @NonNull
    public static final OptionalFileEntryConverter INSTANCE = new OptionalFileEntryConverter(0);

    public OptionalFileEntryConverter() {}

    public OptionalFileEntryConverter(int marker) {}

    @Override
    public @Nullable FileEntry lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(final @Nullable FileEntry value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @Nullable FileEntry value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        // The tag must come before the value so read can test it before calling
        // FileEntryConverter.
        buffer.put((byte) 1);
        FileEntryConverter.INSTANCE.write(value, buffer);
    }

    @Override
    public long allocationSize(final @Nullable FileEntry value) {
        if (value == null) {
            return 1L;
        } else {
            // For example, an entry that FileEntryConverter sizes at 40 bytes needs 41 here, while
            // a null needs only 1.
            return 1L + FileEntryConverter.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public FileEntry liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @Nullable FileEntry liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable FileEntry read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        // Any byte other than 0 is taken as present, and the entry is read from the next position.
        if (buffer.get() == 0) {
            return null;
        }
        return FileEntryConverter.INSTANCE.read(buffer);
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @Nullable FileEntry value) {
        return lowerToRustBuffer(value);
    }
}
