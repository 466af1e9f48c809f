/*
 * Converts an optional WebsitePublicationAction to and from RustBuffer bytes. The encoding is a
 * presence byte, 0 for null and 1 when a value follows, and the value itself is encoded by
 * FfiConverterTypeWebsitePublicationAction. allocationSize, write and read share this layout. The
 * Object-typed methods cast and forward, and lift and lower go through FfiConverter.DefaultImpls,
 * so null passes through as a valid value.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableWebsitePublicationActionConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableWebsitePublicationActionConverter INSTANCE = new NullableWebsitePublicationActionConverter(0);

    public NullableWebsitePublicationActionConverter() {}

    @Override
    public WebsitePublicationAction lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (WebsitePublicationAction) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((WebsitePublicationAction) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((WebsitePublicationAction) obj, byteBuffer);
    }


    @Override
    public WebsitePublicationAction liftFfi(Object rustValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rustValue);
    }

    @Override
    public WebsitePublicationAction liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public WebsitePublicationAction liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (WebsitePublicationAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsitePublicationAction) value);
    }

    /**
     * The sizes are constants and FfiConverterTypeWebsitePublicationAction is never asked, so the
     * non-null figure depends on that converter writing exactly four bytes.
     */
    public long allocationSize(@Nullable WebsitePublicationAction value) {
        if (value == null) {
            return 1L;
        } else {
            // presence flag byte plus the four-byte action
            return 5L;
        }
    }

    public void write(@Nullable WebsitePublicationAction value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            // Null writes only the 0 flag, and no action bytes follow.
            buffer.put((byte) 0);
        } else {
            // The flag precedes the action because read tests it before decoding anything further.
            buffer.put((byte) 1);
            FfiConverterTypeWebsitePublicationAction.INSTANCE.write(value, buffer);
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable WebsitePublicationAction v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable WebsitePublicationAction v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Nullable
    public WebsitePublicationAction liftValue(@NonNull RustBuffer.ByValue buf) {
        return (WebsitePublicationAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    @Override
    public WebsitePublicationAction read(@NonNull ByteBuffer buf) {
        // A zero flag returns null without consuming more bytes. Any other flag value leads to
        // decoding the action from the next position.
        if (buf.get() == 0) return null;
        return FfiConverterTypeWebsitePublicationAction.INSTANCE.read(buf);
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public NullableWebsitePublicationActionConverter(int i) {}
}
