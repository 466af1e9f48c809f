/*
 * Converts the WebsitePublicationBlocker enum to and from a 4-byte int exchanged with native code,
 * using the ordinal plus one, so the first constant goes out as 1. read subtracts one and indexes
 * values(). A number with no matching constant is handed to ExceptionUtils2.throwAsRuntime with a
 * message. The Object-typed overrides cast and forward, and the RustBuffer paths use
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class WebsitePublicationBlockerConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final WebsitePublicationBlockerConverter INSTANCE = new WebsitePublicationBlockerConverter(0);

    public WebsitePublicationBlockerConverter() {
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue buf) {
        return (WebsitePublicationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationBlocker) value);
    }

    @Override
    public WebsitePublicationBlocker lift(Object value) {
        return (WebsitePublicationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object readFromRustBuffer(RustBuffer.ByValue buf) {
        return (WebsitePublicationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

// The allocation size can be given by calculating the length of the byte buffer we
// need to serialize the data.
    @Override
    public long allocationSize(Object value) {
        // The typed size is always 4, so the fixed sum here agrees with it.
        allocationSize((WebsitePublicationBlocker) value);
        long sum = 4;
        return sum;
    }

    // enum values are written as 4-byte ints
    public long allocationSize(@NonNull WebsitePublicationBlocker value) {
        return 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WebsitePublicationBlocker) value, buf);
    }

    public void write(@NonNull WebsitePublicationBlocker value, @NonNull ByteBuffer buf) {
        // For example, the constant at ordinal 2 is written as 3; read reverses this by
        // subtracting one.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    @NonNull
    public WebsitePublicationBlocker read(@NonNull ByteBuffer buf) {
        try {
            // A read of 3 gives index 2. A read of 0, a negative number, or one above the number
            // of constants indexes outside the array and lands in the catch below.
            return WebsitePublicationBlocker.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Reached only if throwAsRuntime returns normally; Java needs a return on this path.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsitePublicationBlocker) value);
    }

    @NonNull
    public WebsitePublicationBlocker liftFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsitePublicationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public WebsitePublicationBlocker liftBufferFallback(@NonNull RustBuffer.ByValue buf) {
        return (WebsitePublicationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull WebsitePublicationBlocker value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull WebsitePublicationBlocker value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public WebsitePublicationBlockerConverter(int marker) {
    }
}
