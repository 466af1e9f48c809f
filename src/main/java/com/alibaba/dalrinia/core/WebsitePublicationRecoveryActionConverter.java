/*
 * Encodes each WebsitePublicationRecoveryAction constant as a single 4-byte int when it crosses
 * the FFI boundary, and decodes it on return. write emits the ordinal plus one, and read subtracts
 * one and indexes values(), so the constants' declaration order defines the wire values. The typed
 * and Object-based lift and lower methods only cast, then pass this converter to
 * FfiConverter.DefaultImpls. INSTANCE is the one shared, stateless object.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsitePublicationRecoveryActionConverter implements FfiConverterRustBuffer {
    /**
     * Made through the int constructor, whose argument has no effect.
     */
    @NonNull
    public static final WebsitePublicationRecoveryActionConverter INSTANCE = new WebsitePublicationRecoveryActionConverter(0);

    public WebsitePublicationRecoveryActionConverter() {}

    @Override
    public WebsitePublicationRecoveryAction lift(RustBuffer.ByValue value) {
        return (WebsitePublicationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationRecoveryAction) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((WebsitePublicationRecoveryAction) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The answer is always 4; the typed overload is invoked only so a wrong type fails its
        // cast.
        allocationSize((WebsitePublicationRecoveryAction) o);
        return 4L;
    }

    @Override
    public WebsitePublicationRecoveryAction lift(Object o) {
        // Requires a RustBuffer.ByValue; any other argument throws ClassCastException at the cast.
        return (WebsitePublicationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public WebsitePublicationRecoveryAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsitePublicationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsitePublicationRecoveryAction liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsitePublicationRecoveryAction liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull WebsitePublicationRecoveryAction websitePublicationRecoveryAction) {
        return lowerIntoRustBuffer(websitePublicationRecoveryAction);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull WebsitePublicationRecoveryAction websitePublicationRecoveryAction) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websitePublicationRecoveryAction);
    }

    @Override
    @NonNull
    public WebsitePublicationRecoveryAction read(@NonNull ByteBuffer byteBuffer) {
        try {
            // ordinals are written 1-based
            WebsitePublicationRecoveryAction enumValue = WebsitePublicationRecoveryAction.values()[byteBuffer.getInt() - 1];
            return enumValue;
        } catch (IndexOutOfBoundsException e) {
            // Hands the caught exception over as the cause; the null below runs only if
            // throwAsRuntime returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((WebsitePublicationRecoveryAction) o);
    }

    public void write(@NonNull WebsitePublicationRecoveryAction websitePublicationRecoveryAction, @NonNull ByteBuffer byteBuffer) {
        // Example: ordinal 0 goes out as 1, so no valid constant is ever written as 0.
        byteBuffer.putInt(websitePublicationRecoveryAction.ordinal() + 1);
    }

    public long allocationSize(@NonNull WebsitePublicationRecoveryAction websitePublicationRecoveryAction) {
        return 4;
    }

    public WebsitePublicationRecoveryActionConverter(int i) {}
}
