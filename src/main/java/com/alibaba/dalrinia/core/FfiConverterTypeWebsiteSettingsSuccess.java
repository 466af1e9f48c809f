/*
 * Encodes WebsiteSettingsSuccess constants as a 4-byte int for the native bridge and decodes them
 * back. The value written is the ordinal plus one, and read reverses it by indexing values(), so
 * the enum's declaration order is part of the wire format. allocationSize is always 4. Every lift
 * and lower entry point delegates to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeWebsiteSettingsSuccess implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeWebsiteSettingsSuccess INSTANCE = new FfiConverterTypeWebsiteSettingsSuccess(0);

    public FfiConverterTypeWebsiteSettingsSuccess() {
    }

    public FfiConverterTypeWebsiteSettingsSuccess(int unused) {
    }

    /**
     * Every constant occupies one int, the same 4 bytes that writeToBuffer puts.
     */
    public long allocationSize(@NonNull WebsiteSettingsSuccess value) {
        return 4L;
    }

    @Override
    public WebsiteSettingsSuccess liftFfi(RustBuffer.ByValue value) {
        return (WebsiteSettingsSuccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public WebsiteSettingsSuccess liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (WebsiteSettingsSuccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteSettingsSuccess) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeToBuffer((WebsiteSettingsSuccess) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casting first makes a wrong argument type fail with ClassCastException; the size
        // returned is the constant 4, not the typed call's result.
        allocationSize((WebsiteSettingsSuccess) value);
        return 4L;
    }

    @Override
    public Object liftValue(Object value) {
        return (WebsiteSettingsSuccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @NonNull
    public WebsiteSettingsSuccess liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsiteSettingsSuccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsiteSettingsSuccess) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteSettingsSuccess value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Enum values are encoded as 1-based ordinals.
    public void writeToBuffer(@NonNull WebsiteSettingsSuccess value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    @NonNull
    public WebsiteSettingsSuccess liftValue2(@NonNull RustBuffer.ByValue value) {
        return (WebsiteSettingsSuccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue2(@NonNull WebsiteSettingsSuccess value) {
        return lowerToRustBuffer(value);
    }

    @Override
    @NonNull
    public WebsiteSettingsSuccess read(@NonNull ByteBuffer buf) {
        try {
            // For example, reading 2 returns values()[1]. A negative, zero or too-large number
            // goes out of range and is caught below.
            return WebsiteSettingsSuccess.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Catching IndexOutOfBoundsException also covers the ArrayIndexOutOfBoundsException
            // thrown by the array index; the null is reached only if throwAsRuntime returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
}
