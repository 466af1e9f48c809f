/*
 * Moves an optional rename result across the FFI boundary in both directions. write and
 * allocationSize produce and measure the bytes, read consumes them, and the lift and lower entry
 * points wrap those steps through the shared FfiConverter.DefaultImpls helpers. Every step defers
 * to WebsiteRenameResultConverter for the non-null payload, so all three must keep the same order:
 * presence byte first, payload second.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WebsiteRenameResult;

/**
 * Converts a nullable WebsiteRenameResult. The layout is a presence byte followed, when present, by
 * the encoding from WebsiteRenameResultConverter.
 */
public final class FfiConverterOptionalWebsiteRenameState implements FfiConverter {
    /**
     * Shared stateless instance; the int passed to its constructor is not used.
     */
    @NonNull
    public static final FfiConverterOptionalWebsiteRenameState INSTANCE = new FfiConverterOptionalWebsiteRenameState(0);

    public FfiConverterOptionalWebsiteRenameState() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (WebsiteRenameResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenameResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // A value that is not a WebsiteRenameResult fails this cast with ClassCastException before
        // anything is written to the buffer.
        write((WebsiteRenameResult) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((WebsiteRenameResult) value);
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        return (WebsiteRenameResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsiteRenameResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // one presence byte precedes the value
    public long allocationSize(@Nullable WebsiteRenameResult value) {
        if (value == null) {
            return 1;
        } else {
            // The payload size comes from the same converter that write uses. Example: a 30-byte
            // encoded result gives 31 in total, and null gives 1.
            return 1L + WebsiteRenameResultConverter.INSTANCE.allocationSize(value);
        }
    }

    public @Nullable WebsiteRenameResult liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @Nullable WebsiteRenameResult liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable WebsiteRenameResult value) {
        // This calls the Object-typed lowerIntoRustBuffer, so the value is cast and passed to the
        // same DefaultImpls helper that lowerValueIntoRustBuffer uses.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable WebsiteRenameResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @Nullable WebsiteRenameResult read(@NonNull ByteBuffer buf) {
        // The presence byte is read first, and any value other than 0 means a payload follows. An
        // empty buffer makes get throw BufferUnderflowException.
        if (buf.get() == 0) {
            return null;
        }
        return WebsiteRenameResultConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteRenameResult) value);
    }

    public void write(@Nullable WebsiteRenameResult value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        } else {
            buf.put((byte) 1);
            // The payload must follow the 1 marker directly, because read hands the buffer to
            // WebsiteRenameResultConverter right after checking that byte.
            WebsiteRenameResultConverter.INSTANCE.write(value, buf);
            return;
        }
    }

    /**
     * The int parameter is ignored, so this constructor does the same as the no-argument one.
     */
    public FfiConverterOptionalWebsiteRenameState(int i) {
    }
}
