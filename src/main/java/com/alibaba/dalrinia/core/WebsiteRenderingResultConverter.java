/*
 * Converts the WebsiteRenderingResult enum to and from a 4-byte integer in a ByteBuffer, and goes
 * through FfiConverter.DefaultImpls for RustBuffer.ByValue wrapping. The Object overloads cast and
 * forward to the typed read and write, where the encoding is defined.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteRenderingResultConverter implements FfiConverterRustBuffer {

    /**
     * Shared instance with no state of its own.
     */
    @NonNull
    public static final WebsiteRenderingResultConverter INSTANCE = new WebsiteRenderingResultConverter(0);

    public WebsiteRenderingResultConverter() {
    }

    @Override
    public WebsiteRenderingResult liftBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteRenderingResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenderingResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((WebsiteRenderingResult) value, byteBuffer);
    }

    /**
     * The size is fixed at 4 bytes for any constant. The sizeOf call only performs the cast.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((WebsiteRenderingResult) value);
        return 4L;
    }

    @Override
    public WebsiteRenderingResult lift(Object value) {
        return (WebsiteRenderingResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteRenderingResult liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteRenderingResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull WebsiteRenderingResult websiteRenderingResult) {
        return 4L;
    }

    @NonNull
    public WebsiteRenderingResult liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public WebsiteRenderingResult liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteRenderingResult websiteRenderingResult) {
        return lowerIntoRustBuffer(websiteRenderingResult);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull WebsiteRenderingResult websiteRenderingResult) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websiteRenderingResult);
    }

    // Values are encoded as 1-based ordinals.
    @Override
    @NonNull
    public WebsiteRenderingResult read(@NonNull ByteBuffer byteBuffer) {
        try {
            // A stored 2 picks values()[1]. A 0 gives index -1, and any number past the last
            // constant is also out of range, so both go to the catch.
            return WebsiteRenderingResult.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed on as the cause, and the null return is reached only
            // if the helper returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteRenderingResult) value);
    }

    /**
     * The +1 pairs with the -1 in read, so the constant at ordinal 1 goes out as 2. The numbers
     * written follow the enum's declaration order.
     */
    public void write(@NonNull WebsiteRenderingResult websiteRenderingResult, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putInt(websiteRenderingResult.ordinal() + 1);
    }

    public WebsiteRenderingResultConverter(int i) {
    }
}
