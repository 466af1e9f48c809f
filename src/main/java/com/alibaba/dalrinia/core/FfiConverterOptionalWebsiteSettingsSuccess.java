/*
 * Encodes an optional WebsiteSettingsSuccess as a presence byte followed, when present, by the
 * value's own encoding from FfiConverterTypeWebsiteSettingsSuccess. Lift and lower hand this
 * converter to FfiConverter.DefaultImpls, and the Object-typed overrides cast and call the typed
 * methods. Unlike the record-wrapping optionals, the size here is a fixed figure and not a call to
 * the inner converter, so the value's encoding has to stay four bytes for the sizes to agree with
 * what write produces.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalWebsiteSettingsSuccess implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalWebsiteSettingsSuccess INSTANCE = new FfiConverterOptionalWebsiteSettingsSuccess(0);

    public FfiConverterOptionalWebsiteSettingsSuccess() {
    }

    public FfiConverterOptionalWebsiteSettingsSuccess(int i) {
    }

    @Nullable
    public final WebsiteSettingsSuccess liftFrom(@NonNull RustBuffer.ByValue buf) {
        return (WebsiteSettingsSuccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public final WebsiteSettingsSuccess liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsiteSettingsSuccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public Object liftFfi(final Object o) {
        return liftFrom((RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
        return liftFromBuffer(rbuf);
    }

    @Override
    public Object lift(final RustBuffer.ByValue value) {
        return liftFrom(value);
    }

    /**
     * Tag 0 marks null and nothing else is written; tag 1 is followed by the inner encoding.
     */
    public final void write(@Nullable WebsiteSettingsSuccess value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterTypeWebsiteSettingsSuccess.INSTANCE.write(value, buf);
        }
    }

    @NonNull
    public final RustBuffer.ByValue lowerToByValue(@Nullable WebsiteSettingsSuccess value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntoRustBuffer(@Nullable WebsiteSettingsSuccess value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteSettingsSuccess) value);
    }

    @Override
    public RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((WebsiteSettingsSuccess) value);
    }

    @Override
    public void write(final Object value, final ByteBuffer buf) {
        write((WebsiteSettingsSuccess) value, buf);
    }

    /**
     * The result depends only on whether value is null and never asks the inner converter, so it
     * is 1 or 5 whatever the value holds.
     */
    public long computeSize(@Nullable WebsiteSettingsSuccess value) {
        if (value == null) {
            return 1L;
        }
        // presence byte plus the four-byte value
        return 5L;
    }

    @Override
    public long allocationSize(final Object value) {
        return computeSize((WebsiteSettingsSuccess) value);
    }

    @Override
    @Nullable
    public WebsiteSettingsSuccess read(@NonNull ByteBuffer buf) {
        // A zero tag returns null without touching further bytes; any other tag reads the inner
        // value right after it.
        return (buf.get() == (byte) 0) ? null : FfiConverterTypeWebsiteSettingsSuccess.INSTANCE.read(buf);
    }
}
