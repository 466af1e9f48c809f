/*
 * Encodes an optional CookieSameSite as a one-byte presence flag, followed by the value written
 * through FfiConverterCookieSameSite.INSTANCE when the value is present. writeValue and read
 * mirror each other on that layout, and getAllocationSize returns 1 for null or 5 otherwise. The
 * lift and lower entry points pass RustBuffer values, with this converter, to
 * FfiConverter.DefaultImpls. writeValue and getAllocationSize accept null, and read returns null
 * for an absent value.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableCookieSameSiteConverter implements FfiConverter {
    @NonNull
    public static final NullableCookieSameSiteConverter INSTANCE = new NullableCookieSameSiteConverter();

    public NullableCookieSameSiteConverter() {}

    @Override
    public CookieSameSite lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((CookieSameSite) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Returns getAllocationSize directly, so a null value reports 1 and a present one reports
        // 5.
        return getAllocationSize((CookieSameSite) o);
    }

    @Override
    public CookieSameSite lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public CookieSameSite liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long getAllocationSize(@Nullable CookieSameSite cookieSameSite) {
        if (cookieSameSite == null) {
            // A null value is written as the 0 flag alone, so it occupies one byte.
            return 1L;
        }
        // presence flag plus a 4-byte enum value
        return 5L;
    }

    @Nullable
    public CookieSameSite liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public CookieSameSite liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable CookieSameSite cookieSameSite) {
        return lowerIntoRustBuffer(cookieSameSite);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable CookieSameSite cookieSameSite) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, cookieSameSite);
    }

    @Override
    @Nullable
    public CookieSameSite read(@NonNull ByteBuffer byteBuffer) {
        // Only a flag byte of exactly 0 means absent; any other byte counts as present, and the
        // enum is read from the bytes that follow.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return FfiConverterCookieSameSite.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer(o);
    }

    public void writeValue(@Nullable CookieSameSite cookieSameSite, @NonNull ByteBuffer byteBuffer) {
        if (cookieSameSite == null) {
            // The flag must come first so that read can decide from that byte alone whether a
            // value follows; a null writes just this byte, matching the size of 1.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // A present value is written as flag 1 followed by the inner converter's encoding, so
            // read reverses it by consuming the flag and then calling the same inner converter.
            FfiConverterCookieSameSite.INSTANCE.write(cookieSameSite, byteBuffer);
        }
    }

    public NullableCookieSameSiteConverter(int i) {}
}
