/*
 * Encodes a ChatAnswerOutcome as a single int equal to its ordinal plus one, and decodes it by
 * subtracting one and indexing values(), so every value takes exactly 4 bytes. The lift variants
 * and lowerOutcomeToBuffer give this converter to FfiConverter.DefaultImpls, and lower and
 * lowerOutcome go through lowerIntoRustBuffer, which does the same. write and allocationSize cast
 * the Object and forward to writeOutcome and outcomeAllocationSize. Because the number sent
 * depends on declaration order, changing the order of ChatAnswerOutcome's constants changes what
 * existing encoded data decodes to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatAnswerOutcomeConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatAnswerOutcomeConverter INSTANCE;

    public ChatAnswerOutcomeConverter() {}

    @Override
    public ChatAnswerOutcome liftFfi(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAnswerOutcome) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeOutcome((ChatAnswerOutcome) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return outcomeAllocationSize((ChatAnswerOutcome) value);
    }

    @Override
    public ChatAnswerOutcome lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatAnswerOutcome liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Fixed at 4 regardless of the constant: the width of the one int that writeOutcome puts.
     */
    public long outcomeAllocationSize(@NonNull ChatAnswerOutcome chatAnswerOutcome) {
        return 4L;
    }

    @NonNull
    public ChatAnswerOutcome liftOutcome(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatAnswerOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatAnswerOutcome liftOutcomeFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatAnswerOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerOutcome(@NonNull ChatAnswerOutcome value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerOutcomeToBuffer(@NonNull ChatAnswerOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatAnswerOutcome read(@NonNull ByteBuffer buf) {
        // Enum values are encoded as 1-based ordinals
        try {
            // For a read value of 2 the result is values()[1], the second constant. Values below 1
            // or above the constant count throw the index error handled below.
            return ChatAnswerOutcome.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatAnswerOutcome) value);
    }

    public void writeOutcome(@NonNull ChatAnswerOutcome value, @NonNull ByteBuffer buf) {
        // The plus one keeps this in step with read's minus one, so the constant at ordinal 0 is
        // sent as 1.
        buf.putInt(value.ordinal() + 1);
    }

    public ChatAnswerOutcomeConverter(int marker) {}

    static {
        ChatAnswerOutcomeConverter instance = new ChatAnswerOutcomeConverter(0);
        INSTANCE = instance;
    }
}
