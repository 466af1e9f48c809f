/*
 * Converts a PhoneVerificationOutcome to and from a byte buffer for the native boundary as two
 * one-byte flags, with created first and requiresAccountCreation second. Every lift and lower
 * entry point passes this converter to FfiConverter.DefaultImpls, either directly or through
 * lowerToRustBuffer. The interface methods write and allocationSize forward to writeValue and
 * computeSize. Any change to the layout has to be made in read, writeValue and computeSize
 * together so that byte counts and field positions stay in step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.PhoneVerificationOutcome;

public final class FfiConverterBooleanPair implements FfiConverter<PhoneVerificationOutcome, RustBuffer.ByValue> {
    /**
     * Shared instance used by other converters and callers. The constructors keep no state and
     * ignore their int argument, so this one object can serve every call.
     */
    public static final @NonNull FfiConverterBooleanPair INSTANCE = new FfiConverterBooleanPair(0);

    public FfiConverterBooleanPair() {}

    public FfiConverterBooleanPair(int i) {}

    @Override
    public @NonNull PhoneVerificationOutcome liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull PhoneVerificationOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull PhoneVerificationOutcome value, @NonNull ByteBuffer buf) {
        writeValue(value, buf);
    }

    @Override
    public long allocationSize(@NonNull PhoneVerificationOutcome value) {
        return computeSize(value);
    }

    @Override
    public @NonNull PhoneVerificationOutcome lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull PhoneVerificationOutcome liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size does not depend on the value, so every outcome reserves exactly the 2 bytes that
     * the two put calls in writeValue fill.
     */
    public long computeSize(@NonNull PhoneVerificationOutcome value) {
        // two one-byte flags
        return 2L;
    }

    public @NonNull PhoneVerificationOutcome liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull PhoneVerificationOutcome liftFromValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@NonNull PhoneVerificationOutcome value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@NonNull PhoneVerificationOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull PhoneVerificationOutcome read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so created is read before
        // requiresAccountCreation, matching the order writeValue uses. Each reader advances the
        // buffer position past its own field.
        return new PhoneVerificationOutcome(
            FfiReadBoolean.read(BooleanConverter.INSTANCE, buf),
            FfiReadLong.read(buf, BooleanConverter.INSTANCE));
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@NonNull PhoneVerificationOutcome value) {
        return lowerToRustBuffer(value);
    }

    /**
     * Writes 1 for true and 0 for false. The buffer needs at least the 2 free bytes that
     * computeSize reports, or ByteBuffer.put throws BufferOverflowException.
     */
    public void writeValue(@NonNull PhoneVerificationOutcome value, @NonNull ByteBuffer buf) {
        // each flag is written as a single byte
        buf.put((byte) (value.created ? 1 : 0));
        buf.put((byte) (value.requiresAccountCreation ? 1 : 0));
    }
}
