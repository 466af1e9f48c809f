/*
 * Converts PendingIdentityFailureKind enum values to and from the native buffer format as a fixed
 * 4-byte integer. write stores the ordinal plus one, and read subtracts one to index values().
 * Other lift and lower entry points go through FfiConverter.DefaultImpls helpers with this
 * converter, and callers share the single INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class PendingIdentityFailureKindConverter implements FfiConverter {

    @NonNull
    public static final PendingIdentityFailureKindConverter INSTANCE = new PendingIdentityFailureKindConverter(0);

    public PendingIdentityFailureKindConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (PendingIdentityFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PendingIdentityFailureKind) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((PendingIdentityFailureKind) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The call only null-checks the value; every constant takes the same 4 bytes.
        allocationSizeOf((PendingIdentityFailureKind) obj);
        return 4L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return (PendingIdentityFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (PendingIdentityFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull PendingIdentityFailureKind value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public PendingIdentityFailureKind liftValue(@NonNull RustBuffer.ByValue value) {
        return (PendingIdentityFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public PendingIdentityFailureKind liftOwnedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (PendingIdentityFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull PendingIdentityFailureKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PendingIdentityFailureKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull PendingIdentityFailureKind read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Enum values are sent as one-based ordinals.
            return PendingIdentityFailureKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // A number outside 1 to the constant count, for example 0 giving index -1, fails the
            // array access and is rethrown as a runtime error.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((PendingIdentityFailureKind) obj);
    }

    public void write(@NonNull PendingIdentityFailureKind value, @NonNull ByteBuffer byteBuffer) {
        value.getClass();
        byteBuffer.getClass();
        // Example: the constant with ordinal 2 is written as 3, and read maps 3 back to index 2.
        byteBuffer.putInt(value.ordinal() + 1);
    }

    public PendingIdentityFailureKindConverter(int i) {
    }
}
