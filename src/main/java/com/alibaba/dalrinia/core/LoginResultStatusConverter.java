/*
 * Maps each LoginResultStatus constant to a four-byte integer equal to its ordinal plus one, and
 * maps such an integer back. The Object-typed overrides cast, then reach writeValue or read
 * directly, or go through FfiConverter.DefaultImpls for the RustBuffer forms. read and writeValue
 * must keep the same offset, or every status decodes as its neighbour. INSTANCE is the one
 * instance the other converters share.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LoginResultStatusConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final LoginResultStatusConverter INSTANCE = new LoginResultStatusConverter(0);

    public LoginResultStatusConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        return (LoginResultStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginResultStatus) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((LoginResultStatus) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        sizeOf((LoginResultStatus) o);
        // Fixed at 4 bytes, the width of the putInt in writeValue, so all statuses need the same
        // space.
        return 4L;
    }

    @Override
    public LoginResultStatus lift(Object o) {
        return (LoginResultStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public LoginResultStatus liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (LoginResultStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long sizeOf(@NonNull LoginResultStatus loginResultStatus) {
        return 0 + 4;
    }

    @NonNull
    public LoginResultStatus liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (LoginResultStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public LoginResultStatus liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (LoginResultStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull LoginResultStatus loginResultStatus) {
        return lowerIntoRustBuffer(loginResultStatus);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull LoginResultStatus loginResultStatus) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, loginResultStatus);
    }

    @Override
    @NonNull
    public LoginResultStatus read(@NonNull ByteBuffer buf) {
        // Enum values are encoded as 1-based ordinals.
        try {
            // Example: a stored 2 selects values()[1]. Zero or any number greater than the
            // constant count falls outside the array and is caught below rather than producing a
            // status.
            return LoginResultStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Reached only if throwAsRuntime returns without throwing.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LoginResultStatus) o);
    }

    public void writeValue(@NonNull LoginResultStatus loginResultStatus, @NonNull ByteBuffer buf) {
        // Writing ordinal + 1 means a stored 0 never names a constant; read turns it into the
        // error path.
        buf.putInt(loginResultStatus.ordinal() + 1);
    }

    public LoginResultStatusConverter(int unused) {}
}
