/*
 * Converts WebsiteMenuAction constants to a 4-byte int and back for the RustBuffer path. The int
 * is the ordinal plus one: writeValue adds the one and read takes it off before indexing values().
 * The lift and lower overloads cast their argument and defer to FfiConverter.DefaultImpls, which
 * uses read, write and allocationSize here.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteMenuActionConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final WebsiteMenuActionConverter INSTANCE = new WebsiteMenuActionConverter(0);

    public WebsiteMenuActionConverter() {}

    @Override
    public WebsiteMenuAction lift(RustBuffer.ByValue value) {
        return (WebsiteMenuAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteMenuAction) value);
    }

    @Override
    public void write(Object value, ByteBuffer bb) {
        writeValue((WebsiteMenuAction) value, bb);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((WebsiteMenuAction) value);
        // Always 4 bytes for any action, the width of the single int that writeValue puts.
        return 4L;
    }

    @Override
    public WebsiteMenuAction liftFfi(Object rbuf) {
        return (WebsiteMenuAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public WebsiteMenuAction liftFromRustBuffer(RustBuffer.ByValue liftFromRustBuffer) {
        return (WebsiteMenuAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
    }

    public long computeSize(@NonNull WebsiteMenuAction computeSize) {
        return 4L;
    }

    @NonNull
    public WebsiteMenuAction liftFromBuffer(@NonNull RustBuffer.ByValue liftFromBuffer) {
        return (WebsiteMenuAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBuffer);
    }

    @NonNull
    public WebsiteMenuAction liftFromBufferChecked(@NonNull RustBuffer.ByValue liftFromBufferChecked) {
        return (WebsiteMenuAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBufferChecked);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteMenuAction lowerToBuffer) {
        return lowerToRustBuffer(lowerToBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferChecked(@NonNull WebsiteMenuAction lowerToBufferChecked) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, lowerToBufferChecked);
    }

    @Override
    @NonNull
    public WebsiteMenuAction read(@NonNull ByteBuffer buffer) {
        // Values on the wire are 1-based ordinals.
        try {
            // Example: a wire value of 1 gives values()[0]. A value of 0, a negative value or a
            // value beyond the number of actions indexes outside the array and reaches the catch.
            // getInt takes exactly 4 bytes and throws BufferUnderflowException when fewer remain,
            // which this catch does not handle.
            return WebsiteMenuAction.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsiteMenuAction) value);
    }

    public void writeValue(@NonNull WebsiteMenuAction value, @NonNull ByteBuffer buffer) {
        // Adding one keeps writes in step with read, so the order of constants in
        // WebsiteMenuAction fixes each wire value.
        buffer.putInt(value.ordinal() + 1);
    }

    public WebsiteMenuActionConverter(int i) {}
}
