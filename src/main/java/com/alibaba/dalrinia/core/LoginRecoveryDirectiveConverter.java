/*
 * Encodes a LoginRecoveryDirective constant as a 4-byte int holding its ordinal plus one, and
 * decodes it back by indexing values(). writeDirective and read are the two halves of that
 * mapping, and allocationSize reports the fixed 4 bytes. Every lift and lower entry point goes
 * through FfiConverter.DefaultImpls with this converter. The number comes from declaration order,
 * so reordering or inserting constants changes the values exchanged.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LoginRecoveryDirectiveConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final LoginRecoveryDirectiveConverter INSTANCE = new LoginRecoveryDirectiveConverter(0);

    public LoginRecoveryDirectiveConverter() {
    }

    // The value is written as a 4-byte int.
    public long sizeOfDirective(@NonNull LoginRecoveryDirective directive) {
        return 4L;
    }

    public @NonNull LoginRecoveryDirective liftDirective(@NonNull RustBuffer.ByValue buf) {
        return (LoginRecoveryDirective) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull LoginRecoveryDirective liftDirectiveAlt(@NonNull RustBuffer.ByValue buf) {
        return (LoginRecoveryDirective) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerDirective(@NonNull LoginRecoveryDirective directive) {
        return lowerToRustBuffer(directive);
    }

    public @NonNull RustBuffer.ByValue lowerDirectiveToBuffer(@NonNull LoginRecoveryDirective directive) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, directive);
    }

    @Override
    public @NonNull LoginRecoveryDirective read(@NonNull ByteBuffer buf) {
        // Ordinals are stored one-based.
        try {
            // Example: a stored 1 gives index 0, the first constant. A stored 0, a negative number
            // or one above the constant count falls outside the array.
            return LoginRecoveryDirective.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range case is passed to ExceptionUtils2.fail with the caught exception as
            // cause; null is returned only if that call returns normally.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public long allocationSize(@NonNull Object value) {
        sizeOfDirective((LoginRecoveryDirective) value);
        return 4L;
    }

    @Override
    public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
        writeDirective((LoginRecoveryDirective) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (LoginRecoveryDirective) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginRecoveryDirective) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (LoginRecoveryDirective) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (LoginRecoveryDirective) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((LoginRecoveryDirective) value);
    }

    public void writeDirective(@NonNull LoginRecoveryDirective value, @NonNull ByteBuffer buf) {
        // The added one is what read subtracts, so the first constant, ordinal 0, goes out as 1.
        buf.putInt(value.ordinal() + 1);
    }

    public LoginRecoveryDirectiveConverter(int i) {
    }
}
