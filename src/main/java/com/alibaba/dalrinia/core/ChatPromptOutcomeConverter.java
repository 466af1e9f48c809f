/*
 * Maps the ChatPromptOutcome enum to a single 4-byte integer for the FFI layer. write stores the
 * ordinal plus one, and read subtracts one to index values(), so the integer for each constant
 * depends on the enum's declaration order. Every encoded value takes exactly 4 bytes. The lift and
 * lower entry points route through FfiConverter.DefaultImpls, which use these read and write
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatPromptOutcomeConverter implements FfiConverter {
    @NonNull
    public static final ChatPromptOutcomeConverter INSTANCE = new ChatPromptOutcomeConverter(0);

    public ChatPromptOutcomeConverter() {}

    @Override
    public ChatPromptOutcome lift(RustBuffer.ByValue value) {
        return (ChatPromptOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptOutcome) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ChatPromptOutcome) o, buffer);
    }

    /**
     * The typed call is made, but the fixed 4 is returned directly, matching the single int that
     * write puts.
     */
    @Override
    public long allocationSize(Object o) {
        allocationSize((ChatPromptOutcome) o);
        return 4L;
    }

    @Override
    public ChatPromptOutcome liftFfi(Object o) {
        return (ChatPromptOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatPromptOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatPromptOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatPromptOutcome outcome) {
        return 4L;
    }

    @NonNull
    public ChatPromptOutcome liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatPromptOutcome liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatPromptOutcome outcome) {
        return lowerToRustBuffer(outcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatPromptOutcome outcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, outcome);
    }

    // Values are encoded as 1-based ordinals
    @Override
    @NonNull
    public ChatPromptOutcome read(@NonNull ByteBuffer buffer) {
        try {
            // Example: the first constant is written as 1 and read back at index 0. A stored 0
            // gives index -1, which throws ArrayIndexOutOfBoundsException and lands in the catch
            // below.
            return ChatPromptOutcome.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Out-of-range values go to ExceptionUtils2.fail with the caught exception attached;
            // the null return only satisfies the compiler.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatPromptOutcome) o);
    }

    public void write(@NonNull ChatPromptOutcome outcome, @NonNull ByteBuffer buffer) {
        // Reordering or inserting constants changes the integer written for existing ones, and it
        // changes what previously written integers read back as.
        buffer.putInt(outcome.ordinal() + 1);
    }

    public ChatPromptOutcomeConverter(int marker) {}
}
