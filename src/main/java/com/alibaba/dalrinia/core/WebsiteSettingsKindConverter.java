/*
 * Turns WebsiteSettingsKind enum constants into a single 4-byte int, the constant's ordinal plus
 * one, and back. The untyped overrides cast their argument and pass it to the typed overloads or
 * to FfiConverter.DefaultImpls. That leaves read, write and allocationSize as the three places
 * that define and size the encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class WebsiteSettingsKindConverter implements FfiConverter {
    /**
     * Shared stateless instance, used instead of constructing new converters.
     */
    @NonNull
    public static final WebsiteSettingsKindConverter INSTANCE = new WebsiteSettingsKindConverter(0);

    public WebsiteSettingsKindConverter() {
    }

    @Override
    public WebsiteSettingsKind lift(RustBuffer.ByValue buf) {
        return (WebsiteSettingsKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteSettingsKind) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WebsiteSettingsKind) value, buf);
    }

    /**
     * Answers 4L for every input, the one int that write produces; the typed call before it does
     * not change the result.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((WebsiteSettingsKind) value);
        return 4L;
    }

    @Override
    public Object liftFromObject(Object value) {
        return (WebsiteSettingsKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteSettingsKind liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (WebsiteSettingsKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull WebsiteSettingsKind value) {
        return 4;
    }

    @NonNull
    public WebsiteSettingsKind liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public WebsiteSettingsKind liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteSettingsKind value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WebsiteSettingsKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * A stored 2 gives values()[1]. A 0, or a number larger than the count of constants, falls
     * outside the array index and is caught, reported via ExceptionUtils2.fail and answered with
     * null.
     */
    @Override
    @NonNull
    public WebsiteSettingsKind read(@NonNull ByteBuffer buf) {
        // Enum values travel as 1-based ordinals.
        try {
            return WebsiteSettingsKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteSettingsKind) value);
    }

    /**
     * Adding 1 to ordinal() keeps 0 off the wire for valid constants: the first constant travels
     * as 1, and read undoes the offset.
     */
    public void write(@NonNull WebsiteSettingsKind value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public WebsiteSettingsKindConverter(int i) {
    }
}
