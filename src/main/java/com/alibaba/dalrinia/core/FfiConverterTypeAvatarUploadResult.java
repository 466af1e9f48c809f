/*
 * Encodes an AvatarUploadResult as two strings, the avatar URL and then the message, followed by
 * the review status. FfiConverterString handles the strings and AvatarReviewStatusConverter2
 * handles the status. allocationSize, write and read all follow this field order, because the
 * fields sit back to back in the buffer. The lift and lower methods wrap values in a RustBuffer
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AvatarUploadResult;
import android.annotation.NonNull;

public final class FfiConverterTypeAvatarUploadResult implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeAvatarUploadResult INSTANCE = new FfiConverterTypeAvatarUploadResult(0);

    public FfiConverterTypeAvatarUploadResult() {
    }

    public FfiConverterTypeAvatarUploadResult(int marker) {
    }

    @Override
    public AvatarUploadResult lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // A value of another type fails with ClassCastException here, before sizing or writing
        // starts.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AvatarUploadResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((AvatarUploadResult) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((AvatarUploadResult) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public AvatarUploadResult liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AvatarUploadResult liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (AvatarUploadResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@NonNull AvatarUploadResult triple) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long urlSize = ffiConverterString.computeSize(triple.getAvatarUrl());
        // The sizes are accumulated one field at a time; if the URL takes 20 bytes, the message 8
        // and the status 4, the total is 32.
        long withMessage = ffiConverterString.computeSize(triple.getMessage()) + urlSize;
        return AvatarReviewStatusConverter2.INSTANCE.allocationSize(triple.getReviewStatus()) + withMessage;
    }

    @NonNull
    public AvatarUploadResult liftValue(@NonNull RustBuffer.ByValue value) {
        return (AvatarUploadResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AvatarUploadResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull AvatarUploadResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public AvatarUploadResult read(@NonNull ByteBuffer buf) {
        // Both strings come from the same converter, so only position separates them. Java
        // evaluates arguments left to right, so the first string read becomes the first
        // constructor argument, and the order must mirror write: URL, message, then status.
        return new AvatarUploadResult(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), AvatarReviewStatusConverter2.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((AvatarUploadResult) value);
    }

    public void write(@NonNull AvatarUploadResult triple, @NonNull ByteBuffer buf) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(triple.getAvatarUrl(), buf);
        ffiConverterString.write(triple.getMessage(), buf);
        // The status is written last, after both strings.
        AvatarReviewStatusConverter2.INSTANCE.write(triple.getReviewStatus(), buf);
    }
}
