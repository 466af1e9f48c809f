/*
 * Maps a nullable FeedbackFailure to bytes and back behind a one-byte presence flag, with the
 * payload handled by FfiConverterFeedbackFailure. read consumes the flag and stops at null;
 * writeNullable puts 0 or 1 and then the payload; sizeOfNullable reports the bytes writeNullable
 * needs, a fixed 5 for a present value. The Object-typed overrides cast and forward to these typed
 * methods, while lift and lower go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalFeedbackFailure implements FfiConverter {

    @NonNull
    public static final FfiConverterOptionalFeedbackFailure INSTANCE = new FfiConverterOptionalFeedbackFailure(0);

    public FfiConverterOptionalFeedbackFailure() {
    }

    public FfiConverterOptionalFeedbackFailure(int i) {
    }

    @Override
    public FeedbackFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackFailure) value);
    }

    @Override
    public FeedbackFailure lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // lowerToBuffer reaches the same DefaultImpls call through this method, so both produce
        // their buffer the same way.
        return lowerToRustBuffer((FeedbackFailure) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable FeedbackFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable FeedbackFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Nullable
    public FeedbackFailure liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (FeedbackFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public FeedbackFailure liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (FeedbackFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfNullable((FeedbackFailure) value);
    }

    @Nullable
    @Override
    public FeedbackFailure read(@NonNull ByteBuffer buf) {
        // A zero flag returns null without reading further, leaving the buffer positioned just
        // after the flag.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return FfiConverterFeedbackFailure.INSTANCE.read(buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeNullable((FeedbackFailure) value, buf);
    }

    public long sizeOfNullable(@Nullable FeedbackFailure value) {
        if (value == null) {
            // Null still costs the single flag byte that writeNullable puts.
            return 1L;
        } else {
            FfiConverterFeedbackFailure.INSTANCE.sizeOf(value);
            // 有無フラグ 1 バイトとエラーコード 4 バイト
            return 5L;
        }
    }

    public void writeNullable(@Nullable FeedbackFailure value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            // Returning here keeps the null case to exactly one byte, in step with sizeOfNullable.
            return;
        }
        buf.put((byte) 1);
        FfiConverterFeedbackFailure.INSTANCE.write(value, buf);
    }
}
