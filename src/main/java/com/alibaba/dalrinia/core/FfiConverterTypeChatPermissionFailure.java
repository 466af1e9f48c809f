/*
 * Converts the ChatPermissionFailure enum to and from a 4-byte integer for the foreign-function
 * boundary. write stores the constant's ordinal plus one, and read subtracts one before indexing
 * values(). Both sides must therefore agree on the declaration order of the constants, and
 * reordering or inserting constants changes the wire values. Every value takes exactly 4 bytes, so
 * sizeOf and allocationSize return 4 whatever the constant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatPermissionFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatPermissionFailure INSTANCE = new FfiConverterTypeChatPermissionFailure(0);

    public FfiConverterTypeChatPermissionFailure() {
    }

    @Override
    public ChatPermissionFailure lift(RustBuffer.ByValue value) {
        return (ChatPermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionFailure) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatPermissionFailure) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The result is discarded; the size is a constant 4 for every value.
        sizeOf((ChatPermissionFailure) o);
        return 4L;
    }

    @Override
    public ChatPermissionFailure liftFfi(Object o) {
        return (ChatPermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatPermissionFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatPermissionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatPermissionFailure value) {
        return 4L;
    }

    @NonNull
    public ChatPermissionFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatPermissionFailure liftValueFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatPermissionFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatPermissionFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatPermissionFailure read(@NonNull ByteBuffer buf) {
        // Variants are encoded as 1-based ordinals.
        try {
            // Example: a stored 1 yields the first constant. A stored 0 gives index -1, and a
            // value above the constant count overruns the array; both land in the catch below.
            return ChatPermissionFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatPermissionFailure) o);
    }

    public void write(@NonNull ChatPermissionFailure value, @NonNull ByteBuffer buf) {
        // Ordinal plus one, so the first constant is written as 1 and never as 0.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatPermissionFailure(int i) {
    }
}
