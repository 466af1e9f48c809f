/*
 * Wraps ConversationDirectoryLocalFailure in a nullable form. A leading byte marks absence with 0
 * or presence with 1, and a present value is written and read right after it by
 * ConversationDirectoryLocalFailureConverter. allocationSize returns fixed counts instead of
 * asking that converter for its size. The lift and lower methods forward to the FfiConverter
 * defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalConversationDirectoryFailureConverter2 implements FfiConverter<ConversationDirectoryLocalFailure, RustBuffer.ByValue> {
    @NonNull
    public static final OptionalConversationDirectoryFailureConverter2 INSTANCE = new OptionalConversationDirectoryFailureConverter2(0);

    public OptionalConversationDirectoryFailureConverter2() {}

    public OptionalConversationDirectoryFailureConverter2(int marker) {}

    @Override
    public @Nullable ConversationDirectoryLocalFailure lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @Nullable ConversationDirectoryLocalFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @Nullable ConversationDirectoryLocalFailure value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        // The tag comes first and the value second, the order read expects.
        buffer.put((byte) 1);
        ConversationDirectoryLocalFailureConverter.INSTANCE.write(value, buffer);
    }

    @Override
    public long allocationSize(final @Nullable ConversationDirectoryLocalFailure value) {
        // The fixed counts hold only while ConversationDirectoryLocalFailureConverter writes
        // exactly four bytes; if its encoding changes, these numbers must change with it.
        if (value == null) {
            return 1L;
        } else {
            // One tag byte plus the fixed four bytes of the value
            return 5L;
        }
    }

    @Override
    public ConversationDirectoryLocalFailure liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @Nullable ConversationDirectoryLocalFailure liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable ConversationDirectoryLocalFailure read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        // Any tag other than 0 is treated as present, and decoding continues from the byte after
        // it.
        if (buffer.get() == 0) {
            return null;
        }
        return ConversationDirectoryLocalFailureConverter.INSTANCE.read(buffer);
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @Nullable ConversationDirectoryLocalFailure value) {
        return lowerToRustBuffer(value);
    }
}
