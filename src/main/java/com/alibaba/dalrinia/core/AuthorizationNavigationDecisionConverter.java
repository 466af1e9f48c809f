/*
 * Converts AuthorizationNavigationDecision enum values to and from the byte form used on the
 * FfiConverterRustBuffer path. Each value takes exactly one 4-byte int, holding its ordinal plus
 * one, so read and writeValue must stay inverses of each other. The lift and lower overloads cast
 * their argument and hand off to FfiConverter.DefaultImpls, which in turn relies on the read,
 * write and allocationSize methods here. INSTANCE is the shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class AuthorizationNavigationDecisionConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final AuthorizationNavigationDecisionConverter INSTANCE = new AuthorizationNavigationDecisionConverter(0);

    public AuthorizationNavigationDecisionConverter() {}

    @Override
    public AuthorizationNavigationDecision lift(RustBuffer.ByValue value) {
        return (AuthorizationNavigationDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationNavigationDecision) value);
    }

    @Override
    public void write(Object value, ByteBuffer bb) {
        writeValue((AuthorizationNavigationDecision) value, bb);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((AuthorizationNavigationDecision) value);
        // The size is fixed at 4 bytes whichever constant is passed, matching the single putInt in
        // writeValue.
        return 4L;
    }

    @Override
    public AuthorizationNavigationDecision liftFfi(Object rbuf) {
        return (AuthorizationNavigationDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public AuthorizationNavigationDecision liftFromRustBuffer(RustBuffer.ByValue liftFromRustBuffer) {
        return (AuthorizationNavigationDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
    }

    public long computeSize(@NonNull AuthorizationNavigationDecision computeSize) {
        return 4L;
    }

    @NonNull
    public AuthorizationNavigationDecision liftFromBuffer(@NonNull RustBuffer.ByValue liftFromBuffer) {
        return (AuthorizationNavigationDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBuffer);
    }

    @NonNull
    public AuthorizationNavigationDecision liftFromBufferChecked(@NonNull RustBuffer.ByValue liftFromBufferChecked) {
        return (AuthorizationNavigationDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBufferChecked);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull AuthorizationNavigationDecision lowerToBuffer) {
        return lowerToRustBuffer(lowerToBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferChecked(@NonNull AuthorizationNavigationDecision lowerToBufferChecked) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, lowerToBufferChecked);
    }

    @Override
    @NonNull
    public AuthorizationNavigationDecision read(@NonNull ByteBuffer buffer) {
        // Values on the wire are 1-based ordinals.
        try {
            // Example: a wire value of 1 maps to values()[0], the first constant. A 0, a negative
            // number or anything above the constant count falls outside the array and lands in the
            // catch below. A buffer with fewer than 4 bytes left makes getInt throw
            // BufferUnderflowException, which this catch does not handle.
            return AuthorizationNavigationDecision.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((AuthorizationNavigationDecision) value);
    }

    public void writeValue(@NonNull AuthorizationNavigationDecision value, @NonNull ByteBuffer buffer) {
        // Adding one sends the first constant (ordinal 0) out as 1, mirroring read; reordering or
        // inserting constants changes the wire value of every later constant.
        buffer.putInt(value.ordinal() + 1);
    }

    public AuthorizationNavigationDecisionConverter(int i) {}
}
