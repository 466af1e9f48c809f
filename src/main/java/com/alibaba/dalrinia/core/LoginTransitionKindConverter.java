/*
 * Maps LoginTransitionKind constants to a 4-byte int on the wire and back. Every constant takes
 * the same 4 bytes, so the size methods return a constant. read turns an int with no matching
 * constant into a runtime failure through ExceptionUtils2. The other methods cast and forward to
 * the typed ones or pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LoginTransitionKindConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final LoginTransitionKindConverter INSTANCE = new LoginTransitionKindConverter(0);

    public LoginTransitionKindConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (LoginTransitionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginTransitionKind) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((LoginTransitionKind) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        // computeSize is called only for its null check; its result is dropped because every
        // constant is 4 bytes.
        computeSize((LoginTransitionKind) o);
        return 4L;
    }

    @Override
    public LoginTransitionKind lift(Object o) {
        return (LoginTransitionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public LoginTransitionKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return (LoginTransitionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull final LoginTransitionKind value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public LoginTransitionKind liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public LoginTransitionKind liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LoginTransitionKind value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull LoginTransitionKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Enum values are encoded as a 1-based ordinal
    @Override
    @NonNull
    public LoginTransitionKind read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Subtracting 1 turns the wire value into an array index: 1 gives values()[0] and 3
            // gives values()[2]. A 0, a negative value or one above the constant count falls out
            // of range into the catch.
            return LoginTransitionKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The null below is returned only if this call comes back without throwing.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LoginTransitionKind) o);
    }

    public void writeValue(@NonNull final LoginTransitionKind value, @NonNull final ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The third constant, ordinal 2, is written as 3, so reordering the enum's constants
        // changes the numbers on the wire.
        buf.putInt(value.ordinal() + 1);
    }

    public LoginTransitionKindConverter(int i) {}
}
