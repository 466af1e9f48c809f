/*
 * Encodes an optional WebsitePublicationBlocker as a presence byte, 0 for null and 1 otherwise,
 * followed by the value as written by WebsitePublicationBlockerConverter when one is present.
 * write and read mirror each other, and allocationSize gives a fixed byte count for each of the
 * two cases. Lifting and lowering route through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalWebsitePublicationBlockerConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final OptionalWebsitePublicationBlockerConverter INSTANCE = new OptionalWebsitePublicationBlockerConverter(0);

    public OptionalWebsitePublicationBlockerConverter() {
    }

    @Override // FfiConverterRustBuffer
    public WebsitePublicationBlocker lift(RustBuffer.ByValue value) {
        return (WebsitePublicationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationBlocker) value);
    }

    @Override // FfiConverterRustBuffer
    public void write(Object value, ByteBuffer buf) {
        write((WebsitePublicationBlocker) value, buf);
    }

    @Override // FfiConverterRustBuffer
    public long allocationSize(Object value) {
        return allocationSize((WebsitePublicationBlocker) value);
    }

    @Override // FfiConverterRustBuffer
    public WebsitePublicationBlocker lift(Object value) {
        return (WebsitePublicationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override // FfiConverterRustBuffer
    public WebsitePublicationBlocker liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsitePublicationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // A presence byte precedes the value.
    public void write(@Nullable WebsitePublicationBlocker value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            WebsitePublicationBlockerConverter.INSTANCE.write(value, buf);
        }
    }

    /**
     * A null value takes only the presence byte.
     */
    public long allocationSize(@Nullable WebsitePublicationBlocker value) {
        if (value == null) {
            return 1;
        }
        // A present value counts as 5 bytes: 1 for the presence byte and 4 for the value.
        // WebsitePublicationBlockerConverter is not asked for the value's size.
        return 5L;
    }

    @Nullable
    public WebsitePublicationBlocker liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public WebsitePublicationBlocker liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable WebsitePublicationBlocker value) {
        // Resolves to the Object-typed lowerIntoRustBuffer, which casts the value and forwards it
        // to the shared default.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable WebsitePublicationBlocker value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Nullable
    @Override // FfiConverterRustBuffer
    public WebsitePublicationBlocker read(@NonNull ByteBuffer buf) {
        // Only a 0 byte means absent. Any other byte, not just 1, is taken as present, and the
        // value is then decoded from the following bytes.
        if (buf.get() == (byte)0) {
            return null;
        }
        return WebsitePublicationBlockerConverter.INSTANCE.read(buf);
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsitePublicationBlocker) value);
    }

    /**
     * The int argument is unused; INSTANCE is built through this constructor.
     */
    public OptionalWebsitePublicationBlockerConverter(int ignored) {
    }
}
