/*
 * Converts a nullable FeedbackThermalState to and from the native buffer format, with a one-byte
 * presence flag before the value. A present value is encoded after the flag by
 * FeedbackThermalStateConverter.INSTANCE, and read hands the rest of the buffer to the same
 * converter. The lift and lower entry points go through FfiConverter.DefaultImpls with this
 * converter, so they share this layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalFeedbackThermalStateConverter implements FfiConverter {

    @NonNull
    public static final OptionalFeedbackThermalStateConverter INSTANCE = new OptionalFeedbackThermalStateConverter(0);

    public OptionalFeedbackThermalStateConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (FeedbackThermalState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackThermalState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((FeedbackThermalState) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Example: null gives 1 byte and any present state gives 5, so 4 bytes are set aside for
        // the wrapped state.
        return allocationSize((FeedbackThermalState) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (FeedbackThermalState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FeedbackThermalState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // One flag byte, plus the fixed-size wrapped value when present.
    public long allocationSize(@Nullable FeedbackThermalState feedbackThermalState) {
        return feedbackThermalState == null ? 1L : 5L;
    }

    @Nullable
    public FeedbackThermalState liftValue(@NonNull RustBuffer.ByValue value) {
        return (FeedbackThermalState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public FeedbackThermalState liftOwnedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (FeedbackThermalState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable FeedbackThermalState feedbackThermalState) {
        return lowerToRustBuffer(feedbackThermalState);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable FeedbackThermalState feedbackThermalState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, feedbackThermalState);
    }

    @Override
    public @Nullable FeedbackThermalState read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A zero flag byte marks an absent value.
        if (buf.get() == 0) {
            return null;
        }
        // Any nonzero flag is treated as present, and the wrapped converter reads the state from
        // the following bytes.
        return FeedbackThermalStateConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((FeedbackThermalState) obj);
    }

    public void write(@Nullable FeedbackThermalState feedbackThermalState, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (feedbackThermalState == null) {
            // Null is written as the single byte 0 with no payload, matching the 1-byte size.
            byteBuffer.put((byte) 0);
            return;
        }
        // The flag goes first, because read checks it before deciding whether to decode a state.
        byteBuffer.put((byte) 1);
        FeedbackThermalStateConverter.INSTANCE.writeState(feedbackThermalState, byteBuffer);
    }

    public OptionalFeedbackThermalStateConverter(int i) {
    }
}
