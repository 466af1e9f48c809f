/*
 * Writes a WebsiteNavigationContext as a 4-byte integer derived from its ordinal and reads it back
 * by indexing the constant array. The size is a constant 4 bytes for any value. Because the wire
 * number follows declaration order, moving or adding constants changes what already encoded values
 * decode to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterWebsiteNavigationContext implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterWebsiteNavigationContext INSTANCE = new FfiConverterWebsiteNavigationContext(0);

    public FfiConverterWebsiteNavigationContext() {
    }

    @Override
    public WebsiteNavigationContext lift(RustBuffer.ByValue value) {
        return (WebsiteNavigationContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteNavigationContext) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((WebsiteNavigationContext) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOfValue is called only for its null check, since the size never varies.
        sizeOfValue((WebsiteNavigationContext) value);
        return 4;
    }

    @Override
    public WebsiteNavigationContext liftFfi(Object value) {
        return (WebsiteNavigationContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteNavigationContext liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (WebsiteNavigationContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfValue(@NonNull WebsiteNavigationContext value) {
        value.getClass();
        return 4;
    }

    @NonNull
    public WebsiteNavigationContext liftValue(@NonNull RustBuffer.ByValue value) {
        return (WebsiteNavigationContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsiteNavigationContext liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsiteNavigationContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteNavigationContext value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull WebsiteNavigationContext value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsiteNavigationContext read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Example: a stored 2 selects values()[1], the second constant. A 0 gives index -1,
            // and a value past the last constant overruns the array. Both raise
            // ArrayIndexOutOfBoundsException, which is caught below.
            return WebsiteNavigationContext.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The message and the original exception, as the cause, go to
            // ExceptionUtils2.throwAsRuntime.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteNavigationContext) value);
    }

    // Enum values are written as 1-based ordinals.
    public void writeValue(@NonNull WebsiteNavigationContext value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Adding 1 puts the first constant at 1, so a 0 on the wire never comes from a valid
        // constant.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterWebsiteNavigationContext(int marker) {
    }
}
