/*
 * Maps ChatSubmissionDecision enum constants to a 4-byte int on the wire and back. The write
 * method stores the ordinal plus one, and read subtracts one to index values(). The wire numbers
 * therefore depend on the declaration order of the enum constants. Every value takes exactly 4
 * bytes. Conversions to and from a whole RustBuffer go through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class ChatSubmissionDecisionConverter implements FfiConverterRustBuffer {

    /**
     * Shared stateless instance.
     */
    @NonNull
    public static final ChatSubmissionDecisionConverter INSTANCE = new ChatSubmissionDecisionConverter(0);

    public ChatSubmissionDecisionConverter() {}

    @Override
    public ChatSubmissionDecision liftFfi(Object rawValue) {
        return (ChatSubmissionDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull
    public ChatSubmissionDecision liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ChatSubmissionDecision lift(RustBuffer.ByValue value) {
        return (ChatSubmissionDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatSubmissionDecision value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSubmissionDecision) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatSubmissionDecision value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public ChatSubmissionDecision readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ChatSubmissionDecision liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatSubmissionDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * For example, the first declared constant, with ordinal 0, is written as 1, so no constant is
     * ever written as 0.
     */
    public void write(@NonNull ChatSubmissionDecision value, @NonNull ByteBuffer buf) {
        // enum values are stored as 1-based ordinals
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast enforces the argument type; every constant has the same size, so 4 is returned
        // directly.
        allocationSizeOf((ChatSubmissionDecision) value);
        return 4L;
    }

    public long allocationSizeOf(@NonNull ChatSubmissionDecision value) {
        return 4L;
    }

    @Override
    @NonNull
    public ChatSubmissionDecision read(@NonNull ByteBuffer buf) {
        try {
            // Tag 1 selects values()[0]. A tag of 0, a negative tag, or one above the constant
            // count gives an out-of-range index, and the resulting ArrayIndexOutOfBoundsException
            // is caught as IndexOutOfBoundsException.
            return ChatSubmissionDecision.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // ExceptionUtils2.throwAsRuntime receives the message together with the caught
            // exception; the null return only completes the method.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatSubmissionDecision) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatSubmissionDecision) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public ChatSubmissionDecisionConverter(int unused) {}
}
