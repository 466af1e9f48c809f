/*
 * Encodes and decodes a nullable WebsiteSessionCookie. A present cookie is written as a one-byte
 * presence marker followed by the bytes from ThreePartRecordConverter, and an absent one as the
 * marker alone. Each lift and lower entry point passes this converter to
 * FfiConverter.DefaultImpls. read, write and allocationSize define the layout and must agree on
 * it.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WebsiteSessionCookie;

public final class FfiConverterOptionalWebsiteSessionCookie implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields, so one object can serve every call.
     */
    @NonNull
    public static final FfiConverterOptionalWebsiteSessionCookie INSTANCE = new FfiConverterOptionalWebsiteSessionCookie(0);

    public FfiConverterOptionalWebsiteSessionCookie() {
    }

    @Override
    public WebsiteSessionCookie lift(RustBuffer.ByValue rbuf) {
        return (WebsiteSessionCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteSessionCookie) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // A null passes through the cast and is written as a 0 marker. A non-cookie argument fails
        // with ClassCastException.
        write((WebsiteSessionCookie) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((WebsiteSessionCookie) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (WebsiteSessionCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteSessionCookie liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (WebsiteSessionCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Returns 1 for null, because only the marker byte is written. Otherwise it returns the
     * cookie's size from ThreePartRecordConverter plus one; for example, a 25-byte cookie gives
     * 26.
     */
    public long allocationSize(@Nullable WebsiteSessionCookie value) {
        if (value == null) {
            return 1L;
        }
        return ThreePartRecordConverter.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public WebsiteSessionCookie liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public WebsiteSessionCookie liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable WebsiteSessionCookie value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@Nullable WebsiteSessionCookie value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public WebsiteSessionCookie read(@NonNull ByteBuffer buf) {
        // A leading 0 byte marks an absent value.
        if (buf.get() == 0) {
            return null;
        }
        // Any nonzero marker counts as present, and the cookie is read from the bytes that follow
        // it.
        return ThreePartRecordConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteSessionCookie) value);
    }

    public void write(@Nullable WebsiteSessionCookie value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The marker has to come before the cookie bytes so read sees it first.
        buf.put((byte) 1);
        ThreePartRecordConverter.INSTANCE.write(value, buf);
    }

    /**
     * INSTANCE is built with this constructor; its body is empty.
     */
    public FfiConverterOptionalWebsiteSessionCookie(int i) {
    }
}
