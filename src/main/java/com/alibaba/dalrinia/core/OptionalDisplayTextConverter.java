/*
 * Converts a nullable DisplayText by writing a presence byte, followed for non-null values by
 * ChatModelTextConverter's encoding. Unlike the typed calls used by the other optional converters
 * here, this one reaches the inner converter through its Object-typed allocationSize, read and
 * write entry points. The Object-typed interface methods here cast and forward to the typed
 * methods, and lifting and lowering use FfiConverter.DefaultImpls with the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalDisplayTextConverter implements FfiConverter {
    @NonNull
    public static final OptionalDisplayTextConverter INSTANCE;

    public OptionalDisplayTextConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DisplayText) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DisplayText) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((DisplayText) value);
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@Nullable final DisplayText value) {
        // Null costs one byte. A value costs one presence byte plus
        // ChatModelTextConverter.allocationSize; for example, a payload of 20 bytes gives 21.
        return value == null ? 1L : ChatModelTextConverter.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public DisplayText liftValue(@NonNull final RustBuffer.ByValue buffer) {
        return (DisplayText) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Nullable
    public DisplayText liftValueChecked(@NonNull final RustBuffer.ByValue buffer) {
        // Has the same body as liftValue, so it makes no extra check of the lifted value.
        return (DisplayText) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable final DisplayText value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable final DisplayText value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public DisplayText read(@NonNull final ByteBuffer buf) {
        // The presence byte is consumed first, and any nonzero byte counts as present. The
        // remaining bytes are left to ChatModelTextConverter.read.
        return buf.get() == 0 ? null : ChatModelTextConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DisplayText) value);
    }

    /**
     * Null writes only the byte 0. A value writes 1 and then ChatModelTextConverter's bytes, which
     * read expects in that order.
     */
    public void writeValue(@Nullable final DisplayText value, @NonNull final ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            ChatModelTextConverter.INSTANCE.write(value, buf);
        }
    }

    static {
        // INSTANCE is created once, at class load, through the int constructor; that constructor
        // ignores its argument.
        INSTANCE = new OptionalDisplayTextConverter(0);
    }

    public OptionalDisplayTextConverter(int i) {
    }
}
