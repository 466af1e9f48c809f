/*
 * Converts FeedbackStage enum constants to and from a fixed four-byte integer in a ByteBuffer, and
 * to and from RustBuffer values for calls across the native boundary. write and read are the pair
 * that define the wire form. The many lift and lower entry points all route through
 * FfiConverter.DefaultImpls with this converter passed in, so changing the encoding means changing
 * those two methods together with the fixed size.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterFeedbackStage implements FfiConverter {
    @NonNull
    public static final FfiConverterFeedbackStage INSTANCE = new FfiConverterFeedbackStage();

    @Override
    public FeedbackStage lift(RustBuffer.ByValue rustBuffer) {
        return (FeedbackStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackStage) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((FeedbackStage) obj, byteBuffer);
    }

    /**
     * Always reports 4 bytes, the size of the single int that write emits for any constant.
     */
    @Override
    public long allocationSize(Object obj) {
        encodedSize((FeedbackStage) obj);
        return 4L;
    }

    @Override
    public FeedbackStage liftFfi(Object obj) {
        return (FeedbackStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public FeedbackStage liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (FeedbackStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    public long encodedSize(@NonNull FeedbackStage value) {
        return 4L;
    }

    @NonNull
    public FeedbackStage liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    @NonNull
    public FeedbackStage liftRustBuffer(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull FeedbackStage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull FeedbackStage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeedbackStage read(@NonNull ByteBuffer buffer) {
        // enum values are encoded as 1-based ordinals
        try {
            // A stored 1 selects values()[0] and a stored 3 selects values()[2]; a stored 0, or a
            // number above the constant count, indexes outside the array.
            return FeedbackStage.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((FeedbackStage) obj);
    }

    /**
     * Adds one to the ordinal so the first constant goes out as 1, which read reverses; reordering
     * the enum constants changes every stored number.
     */
    public void write(@NonNull FeedbackStage value, @NonNull ByteBuffer buffer) {
        buffer.putInt(value.ordinal() + 1);
    }
}
