/*
 * Maps LoginFlowFailureKind constants to a 4-byte integer on the RustBuffer wire and back,
 * numbering each constant by its position in the enum plus one. write and read are exact inverses
 * over that numbering, and allocationSize is constant. The lift and lower entry points pass this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LoginFlowFailureKindConverter implements FfiConverter {
    @NonNull
    public static final LoginFlowFailureKindConverter INSTANCE = new LoginFlowFailureKindConverter(0);

    public LoginFlowFailureKindConverter() {
    }

    @Override
    public LoginFlowFailureKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginFlowFailureKind) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((LoginFlowFailureKind) value, buf);
    }

    /**
     * Each constant encodes in 4 bytes, the same value the typed overload returns, so this
     * overload returns 4 itself.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((LoginFlowFailureKind) value);
        return 4L;
    }

    @Override
    public LoginFlowFailureKind lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public LoginFlowFailureKind liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull LoginFlowFailureKind value) {
        return 4L;
    }

    @NonNull
    public LoginFlowFailureKind liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (LoginFlowFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public LoginFlowFailureKind liftValue(@NonNull RustBuffer.ByValue value) {
        return (LoginFlowFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LoginFlowFailureKind value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull LoginFlowFailureKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public LoginFlowFailureKind read(@NonNull ByteBuffer buf) {
        // wire values are one-based ordinals
        try {
            // Example: wire value 1 selects values()[0] and 3 selects values()[2]. A value of 0, a
            // negative number, or one past the constant count falls outside the array and lands in
            // the catch.
            return LoginFlowFailureKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.raise("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((LoginFlowFailureKind) value);
    }

    /**
     * Ordinal 0 goes out as 1. Because the number comes from declaration order, reordering or
     * inserting constants changes the wire value of existing constants on both sides.
     */
    public void write(@NonNull LoginFlowFailureKind value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Builds the same converter as the no-argument constructor, and its int argument does not
     * change anything.
     */
    public LoginFlowFailureKindConverter(int ignored) {
    }
}
