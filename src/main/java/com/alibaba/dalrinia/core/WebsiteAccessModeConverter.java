/*
 * Converts WebsiteAccessMode enum values to and from a single 4-byte int in the buffers exchanged
 * with Rust. The typed read and write do the byte work, and allocationSize always reports 4. The
 * lift and lower entry points pass a whole RustBuffer, with this converter, to
 * FfiConverter.DefaultImpls. The converter is stateless and shared through INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteAccessModeConverter implements FfiConverter {
    /**
     * Built with the int constructor, whose argument is ignored; both constructors create
     * identical converters.
     */
    @NonNull
    public static final WebsiteAccessModeConverter INSTANCE = new WebsiteAccessModeConverter(0);

    public WebsiteAccessModeConverter() {
    }

    public WebsiteAccessModeConverter(int marker) {
    }

    @Override
    public WebsiteAccessMode lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteAccessMode) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Non-WebsiteAccessMode values fail here with ClassCastException.
        write((WebsiteAccessMode) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((WebsiteAccessMode) value);
        // Every constant takes the same 4 bytes, the width of the int that write puts.
        return 4L;
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteAccessMode liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsiteAccessMode liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsiteAccessMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    // enum values are sent as a 4-byte, 1-based ordinal
    @Override
    @NonNull
    public WebsiteAccessMode read(@NonNull ByteBuffer buf) {
        try {
            // Stored 1 maps to values()[0]; 0 or any value above the number of constants gives an
            // out-of-range index and falls into the catch block.
            return WebsiteAccessMode.values()[(buf.getInt() - 1)];
        } catch (IndexOutOfBoundsException e) {
            // The index exception becomes the cause, which keeps the bad index visible in the
            // stack trace.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public long allocationSize(@NonNull WebsiteAccessMode value) {
        return 4L;
    }

    @NonNull
    public WebsiteAccessMode liftValue(@NonNull RustBuffer.ByValue value) {
        return (WebsiteAccessMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteAccessMode value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull WebsiteAccessMode value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteAccessMode) value);
    }

    public void write(@NonNull WebsiteAccessMode value, @NonNull ByteBuffer buf) {
        // Adding 1 mirrors the minus 1 in read, so the constant at ordinal 0 is written as 1.
        buf.putInt(value.ordinal() + 1);
    }
}
