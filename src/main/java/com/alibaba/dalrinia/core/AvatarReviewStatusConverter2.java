/*
 * Converts an optional AvatarReviewStatus to and from the byte form used across the native
 * boundary. The form is a one-byte presence tag, followed, when the status is present, by the
 * status as AvatarReviewStatusConverter encodes it. The untyped interface methods cast their
 * argument and forward to the typed ones. Whole-buffer lifting and lowering are delegated to
 * FfiConverter.DefaultImpls, with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AvatarReviewStatusConverter2 implements FfiConverter {
    @NonNull
    public static final AvatarReviewStatusConverter2 INSTANCE = new AvatarReviewStatusConverter2(0);

    public AvatarReviewStatusConverter2() {}

    @Override
    public AvatarReviewStatus liftBuffer(RustBuffer.ByValue value) {
        return (AvatarReviewStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AvatarReviewStatus) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeStatus((AvatarReviewStatus) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((AvatarReviewStatus) value);
    }

    @Override
    public AvatarReviewStatus lift(Object value) {
        return (AvatarReviewStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public AvatarReviewStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AvatarReviewStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Null takes only the tag byte, so a present value reserves four bytes more than an absent
     * one. The fixed total relies on the inner status encoding always being four bytes, which
     * matches the four-byte integer its read and write exchange.
     */
    public long allocationSize(@Nullable AvatarReviewStatus status) {
        if (status == null) {
            return 1L;
        }
        // presence byte plus the four-byte status
        return 5L;
    }

    @Nullable
    public AvatarReviewStatus liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public AvatarReviewStatus liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable AvatarReviewStatus status) {
        return lowerIntoRustBuffer(status);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable AvatarReviewStatus status) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, status);
    }

    @Override
    @Nullable
    public AvatarReviewStatus read(@NonNull ByteBuffer buffer) {
        // A zero tag means absent and no status bytes follow, so nothing more is consumed. Any
        // nonzero tag is treated as present and hands the rest of the read to the inner converter.
        if (buffer.get() == 0) {
            return null;
        }
        return AvatarReviewStatusConverter.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((AvatarReviewStatus) value);
    }

    /**
     * Must mirror read: null writes tag 0 alone, otherwise tag 1 is followed by the inner
     * encoding, so a value written here reads back unchanged.
     */
    public void writeStatus(@Nullable AvatarReviewStatus status, @NonNull ByteBuffer buffer) {
        if (status == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        AvatarReviewStatusConverter.INSTANCE.write(status, buffer);
    }

    /**
     * Used to build INSTANCE; the argument is ignored.
     */
    public AvatarReviewStatusConverter2(int unused) {}
}
