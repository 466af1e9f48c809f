/*
 * Converts AppleAuthorizationResult enum constants to and from a fixed 4-byte integer in a
 * ByteBuffer, so they can be carried inside a RustBuffer. write stores the constant's ordinal plus
 * one, and read subtracts one to find the constant again. Every lift and lower entry point passes
 * this converter to the shared FfiConverter.DefaultImpls helpers. The class has no fields, so the
 * single INSTANCE carries no state from one call to the next.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionWrapper;
import android.annotation.NonNull;

public final class FfiConverterAppleAuthorizationResult implements FfiConverter {

    @NonNull
    public static final FfiConverterAppleAuthorizationResult INSTANCE = new FfiConverterAppleAuthorizationResult(0);

    /**
     * liftDirect, liftWrapped, lift, liftFfi and liftFromRustBuffer all hand the buffer to the
     * same default helper and cast its result. They differ only in their parameter and return
     * types.
     */
    @NonNull
    public AppleAuthorizationResult liftDirect(@NonNull RustBuffer.ByValue byValue) {
        return (AppleAuthorizationResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public AppleAuthorizationResult liftWrapped(@NonNull RustBuffer.ByValue byValue) {
        return (AppleAuthorizationResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull AppleAuthorizationResult appleAuthorizationResult) {
        return lowerToRustBuffer(appleAuthorizationResult);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull AppleAuthorizationResult appleAuthorizationResult) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, appleAuthorizationResult);
    }

    @Override
    public AppleAuthorizationResult lift(RustBuffer.ByValue byValue) {
        return (AppleAuthorizationResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AppleAuthorizationResult) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AppleAuthorizationResult) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((AppleAuthorizationResult) obj, byteBuffer);
    }

    /**
     * The size returned by allocationSizeOf is discarded. The call still runs that method's
     * getClass, so a null value throws NullPointerException before the fixed 4 is returned.
     */
    @Override
    public long allocationSize(Object obj) {
        allocationSizeOf((AppleAuthorizationResult) obj);
        return 4L;
    }

    @Override
    public AppleAuthorizationResult liftFfi(Object obj) {
        return (AppleAuthorizationResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public AppleAuthorizationResult liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (AppleAuthorizationResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public FfiConverterAppleAuthorizationResult() {
    }

    public FfiConverterAppleAuthorizationResult(int ignored) {
    }

    public long allocationSizeOf(@NonNull AppleAuthorizationResult value) {
        value.getClass();
        return 4L;
    }

    public void write(@NonNull AppleAuthorizationResult value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The tag is one-based. The first constant (ordinal 0) is written as 1, and the third as
        // 3, so no valid tag is 0.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    @NonNull
    public AppleAuthorizationResult read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Subtracting one undoes write's offset, so a stored 1 selects values()[0]. A stored
            // 0, a negative number, or a value past the constant count causes an index exception,
            // which is passed with the message to ExceptionWrapper.throwAsRuntime.
            return AppleAuthorizationResult.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionWrapper.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
}
