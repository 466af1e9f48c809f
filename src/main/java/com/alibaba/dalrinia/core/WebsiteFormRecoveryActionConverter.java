/*
 * Turns each WebsiteFormRecoveryAction constant into one 4-byte int for the FFI boundary, and
 * back. The wire value is the ordinal plus one, which read undoes by subtracting one before
 * indexing values(), so reordering or inserting constants changes the meaning of values already
 * encoded. The lift and lower overloads differ only in parameter types and route through
 * FfiConverter.DefaultImpls with this converter; INSTANCE is the stateless shared object.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteFormRecoveryActionConverter implements FfiConverterRustBuffer {
    /**
     * Built through the int constructor, which ignores its argument.
     */
    @NonNull
    public static final WebsiteFormRecoveryActionConverter INSTANCE = new WebsiteFormRecoveryActionConverter(0);

    public WebsiteFormRecoveryActionConverter() {}

    @Override
    public WebsiteFormRecoveryAction lift(RustBuffer.ByValue value) {
        return (WebsiteFormRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteFormRecoveryAction) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((WebsiteFormRecoveryAction) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Fixed at 4, the size of the int that write emits; the typed call only checks the cast.
        allocationSize((WebsiteFormRecoveryAction) o);
        return 4L;
    }

    @Override
    public WebsiteFormRecoveryAction lift(Object o) {
        return (WebsiteFormRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public WebsiteFormRecoveryAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsiteFormRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsiteFormRecoveryAction liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsiteFormRecoveryAction liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull WebsiteFormRecoveryAction websiteFormRecoveryAction) {
        return lowerIntoRustBuffer(websiteFormRecoveryAction);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull WebsiteFormRecoveryAction websiteFormRecoveryAction) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websiteFormRecoveryAction);
    }

    @Override
    @NonNull
    public WebsiteFormRecoveryAction read(@NonNull ByteBuffer byteBuffer) {
        try {
            // ordinals are written 1-based
            WebsiteFormRecoveryAction enumValue = WebsiteFormRecoveryAction.values()[byteBuffer.getInt() - 1];
            return enumValue;
        } catch (IndexOutOfBoundsException e) {
            // Passes the failure on with its cause; null is returned only if this call comes back
            // normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((WebsiteFormRecoveryAction) o);
    }

    public void write(@NonNull WebsiteFormRecoveryAction websiteFormRecoveryAction, @NonNull ByteBuffer byteBuffer) {
        // Example: ordinal 2 is written as 3, and read maps 3 back to index 2.
        byteBuffer.putInt(websiteFormRecoveryAction.ordinal() + 1);
    }

    public long allocationSize(@NonNull WebsiteFormRecoveryAction websiteFormRecoveryAction) {
        return 4;
    }

    public WebsiteFormRecoveryActionConverter(int i) {}
}
