/*
 * Handles a nullable SessionFailure2 value. A one-byte tag of 0 stands for null, while a tag of 1
 * is followed by the bytes ScheduledSessionHistoryFailureConverter writes for the value. read
 * checks the tag and delegates to that same converter, and allocationSize adds one byte to its
 * reported size. The lift and lower methods forward to the FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalNodeRecordConverter implements FfiConverter<SessionFailure2, RustBuffer.ByValue> {
    @NonNull
    public static final OptionalNodeRecordConverter INSTANCE = new OptionalNodeRecordConverter(0);

    public OptionalNodeRecordConverter() {}

    public OptionalNodeRecordConverter(int marker) {}

    @Override
    public @Nullable SessionFailure2 lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @Nullable SessionFailure2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @Nullable SessionFailure2 value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        // The tag has to come before the value so read can test it first.
        buffer.put((byte) 1);
        ScheduledSessionHistoryFailureConverter.INSTANCE.write(value, buffer);
    }

    @Override
    public long allocationSize(final @Nullable SessionFailure2 value) {
        if (value == null) {
            return 1L;
        } else {
            // For example, a value that the inner converter sizes at 12 bytes takes 13 here, while
            // a null takes 1.
            return 1L + ScheduledSessionHistoryFailureConverter.INSTANCE.allocationSize(value);
        }
    }

    @Override
    public SessionFailure2 liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @Nullable SessionFailure2 liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable SessionFailure2 read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        // Any tag other than 0 is treated as present, and the value is decoded from the byte after
        // it.
        if (buffer.get() == 0) {
            return null;
        }
        return ScheduledSessionHistoryFailureConverter.INSTANCE.read(buffer);
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @Nullable SessionFailure2 value) {
        return lowerToRustBuffer(value);
    }
}
