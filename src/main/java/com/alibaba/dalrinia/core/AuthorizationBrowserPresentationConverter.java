/*
 * Maps each AuthorizationBrowserPresentation constant to one 4-byte int for the FFI boundary, and
 * maps it back. write stores the constant's ordinal plus one, and read subtracts one before
 * indexing values(), so both sides of the boundary must declare the constants in the same order.
 * The many lift and lower overloads differ only in their static types: each casts, then passes
 * this converter to FfiConverter.DefaultImpls. The converter keeps no state and is used through
 * INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class AuthorizationBrowserPresentationConverter implements FfiConverterRustBuffer {
    /**
     * Shared instance, created through the int constructor, which ignores its argument.
     */
    @NonNull
    public static final AuthorizationBrowserPresentationConverter INSTANCE = new AuthorizationBrowserPresentationConverter(0);

    public AuthorizationBrowserPresentationConverter() {}

    @Override
    public AuthorizationBrowserPresentation lift(RustBuffer.ByValue value) {
        return (AuthorizationBrowserPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationBrowserPresentation) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((AuthorizationBrowserPresentation) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        allocationSize((AuthorizationBrowserPresentation) o);
        return 4L;
    }

    @Override
    public AuthorizationBrowserPresentation lift(Object o) {
        return (AuthorizationBrowserPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public AuthorizationBrowserPresentation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AuthorizationBrowserPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AuthorizationBrowserPresentation liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AuthorizationBrowserPresentation liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull AuthorizationBrowserPresentation authorizationBrowserPresentation) {
        return lowerIntoRustBuffer(authorizationBrowserPresentation);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull AuthorizationBrowserPresentation authorizationBrowserPresentation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, authorizationBrowserPresentation);
    }

    @Override
    @NonNull
    public AuthorizationBrowserPresentation read(@NonNull ByteBuffer byteBuffer) {
        try {
            // ordinals are written 1-based
            AuthorizationBrowserPresentation enumValue = AuthorizationBrowserPresentation.values()[byteBuffer.getInt() - 1];
            return enumValue;
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((AuthorizationBrowserPresentation) o);
    }

    public void write(@NonNull AuthorizationBrowserPresentation authorizationBrowserPresentation, @NonNull ByteBuffer byteBuffer) {
        // Example: the first declared constant, ordinal 0, is written as 1, which read turns back
        // into index 0.
        byteBuffer.putInt(authorizationBrowserPresentation.ordinal() + 1);
    }

    public long allocationSize(@NonNull AuthorizationBrowserPresentation authorizationBrowserPresentation) {
        return 4;
    }

    public AuthorizationBrowserPresentationConverter(int i) {}
}
