/*
 * Converts the WebsiteNoticeMessage enum to and from a fixed-width 4-byte integer in a ByteBuffer,
 * with RustBuffer.ByValue wrapping done by FfiConverter.DefaultImpls. The encoding lives in the
 * typed read and write, and the Object overloads only cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteNoticeMessageConverter implements FfiConverterRustBuffer {

    /**
     * Stateless shared instance, so no per-call setup is needed.
     */
    @NonNull
    public static final WebsiteNoticeMessageConverter INSTANCE = new WebsiteNoticeMessageConverter(0);

    public WebsiteNoticeMessageConverter() {
    }

    @Override
    public WebsiteNoticeMessage liftBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteNoticeMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteNoticeMessage) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((WebsiteNoticeMessage) value, byteBuffer);
    }

    /**
     * Returns 4 for every constant. sizeOf is called only so that the cast to WebsiteNoticeMessage
     * is applied.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((WebsiteNoticeMessage) value);
        return 4L;
    }

    @Override
    public WebsiteNoticeMessage lift(Object value) {
        return (WebsiteNoticeMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteNoticeMessage liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteNoticeMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull WebsiteNoticeMessage websiteNoticeMessage) {
        return 4L;
    }

    @NonNull
    public WebsiteNoticeMessage liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public WebsiteNoticeMessage liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteNoticeMessage websiteNoticeMessage) {
        return lowerIntoRustBuffer(websiteNoticeMessage);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull WebsiteNoticeMessage websiteNoticeMessage) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websiteNoticeMessage);
    }

    // Values are encoded as 1-based ordinals.
    @Override
    @NonNull
    public WebsiteNoticeMessage read(@NonNull ByteBuffer byteBuffer) {
        try {
            // For example, a stored 1 yields the first declared constant. Values below 1 or above
            // the constant count index outside values() and are caught below.
            return WebsiteNoticeMessage.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught index exception goes along as the cause. null is returned only if the
            // helper does not throw.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteNoticeMessage) value);
    }

    /**
     * Writes ordinal + 1, so a constant at ordinal 0 is sent as 1. Inserting constants before
     * existing ones changes the numbers of those existing constants.
     */
    public void write(@NonNull WebsiteNoticeMessage websiteNoticeMessage, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putInt(websiteNoticeMessage.ordinal() + 1);
    }

    public WebsiteNoticeMessageConverter(int i) {
    }
}
