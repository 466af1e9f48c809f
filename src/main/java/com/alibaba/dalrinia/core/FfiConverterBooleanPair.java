package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.NonNull3;
import unnamed.PhoneVerificationOutcome;

/**
 * Converts a PhoneVerificationOutcome as two one-byte flags written in a fixed order: created
 * first, then requiresAccountCreation.
 */
public final class FfiConverterBooleanPair implements FfiConverter<PhoneVerificationOutcome, RustBuffer.ByValue> {
    public static final @NonNull3 FfiConverterBooleanPair INSTANCE = new FfiConverterBooleanPair(0);

    public FfiConverterBooleanPair() {}

    public FfiConverterBooleanPair(int i) {}

    @Override
    public @NonNull3 PhoneVerificationOutcome liftBuffer(@NonNull3 RustBuffer.ByValue value) {
        // Does the same as lift and liftFromBuffer. All go through the shared helper with this
        // converter.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull3 RustBuffer.ByValue lowerToRustBuffer(@NonNull3 PhoneVerificationOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull3 PhoneVerificationOutcome value, @NonNull3 ByteBuffer buf) {
        writeValue(value, buf);
    }

    @Override
    public long allocationSize(@NonNull3 PhoneVerificationOutcome value) {
        return computeSize(value);
    }

    @Override
    public @NonNull3 PhoneVerificationOutcome lift(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull3 PhoneVerificationOutcome liftFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size is fixed, because the flag values never change how many bytes are written.
     */
    public long computeSize(@NonNull3 PhoneVerificationOutcome value) {
        // two one-byte flags
        return 2L;
    }

    public @NonNull3 PhoneVerificationOutcome liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull3 PhoneVerificationOutcome liftFromValue(@NonNull3 RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public @NonNull3 RustBuffer.ByValue lowerValue(@NonNull3 PhoneVerificationOutcome value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull3 RustBuffer.ByValue lowerToBuffer(@NonNull3 PhoneVerificationOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull3 PhoneVerificationOutcome read(@NonNull3 ByteBuffer buf) {
        // Values are read in write order. The first byte becomes created and the second becomes
        // requiresAccountCreation.
        return new PhoneVerificationOutcome(
            FfiReadBoolean.read(BooleanConverter.INSTANCE, buf),
            FfiReadLong.read(buf, BooleanConverter.INSTANCE));
    }

    @Override
    public @NonNull3 RustBuffer.ByValue lower(@NonNull3 PhoneVerificationOutcome value) {
        return lowerToRustBuffer(value);
    }

    public void writeValue(@NonNull3 PhoneVerificationOutcome value, @NonNull3 ByteBuffer buf) {
        // each flag is written as a single byte
        buf.put((byte) (value.created ? 1 : 0));
        // Must remain the second byte. Swapping it with the first would swap the two flags when
        // the value is read back.
        buf.put((byte) (value.requiresAccountCreation ? 1 : 0));
    }
}
