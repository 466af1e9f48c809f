package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Converts the optional WebsitePresentationMessage of a publication presentation: one presence
 * byte (0 for null), then the enum as a 4-byte tag counted from 1 in declaration order, as the
 * other enum converters write theirs.
 */
public final class WebsitePresentationMessageConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final WebsitePresentationMessageConverter INSTANCE = new WebsitePresentationMessageConverter();

    private WebsitePresentationMessageConverter() {
    }

    @Override
    public WebsitePresentationMessage lift(RustBuffer.ByValue value) {
        return (WebsitePresentationMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public long allocationSize(Object value) {
        // The presence byte, plus the tag when a message is there.
        return value == null ? 1L : 5L;
    }

    @Override
    @Nullable
    public WebsitePresentationMessage read(@NonNull ByteBuffer buf) {
        if (buf.get() == 0) {
            return null;
        }
        int tag = buf.getInt();
        WebsitePresentationMessage[] values = WebsitePresentationMessage.values();
        if (tag < 1 || tag > values.length) {
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
        return values[tag - 1];
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        buf.putInt(((WebsitePresentationMessage) value).ordinal() + 1);
    }
}
