/*
 * Encodes a nullable ChatMarkdownProjection for the Rust boundary as a presence byte, followed
 * when present by the FfiConverterTypeChat_tool_message_markdown_render encoding. read,
 * writeNullable and sizeOfNullable share that layout: 0 means null and nothing follows, 1 is
 * written for a present value, and read accepts any non-zero byte as present. The generic
 * FfiConverter overrides cast their Object arguments and forward to these methods, and lift and
 * lower hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatMarkdownProjection;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalPayload2 implements FfiConverter {

    @NonNull
    public static final FfiConverterOptionalPayload2 INSTANCE = new FfiConverterOptionalPayload2(0);

    public FfiConverterOptionalPayload2() {
    }

    public FfiConverterOptionalPayload2(int i) {
    }

    @Override
    public ChatMarkdownProjection liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMarkdownProjection) value);
    }

    @Override
    public ChatMarkdownProjection lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        // Same DefaultImpls call as liftFromRustBuffer, exposed with an Object return type for the
        // interface.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatMarkdownProjection) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable ChatMarkdownProjection value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable ChatMarkdownProjection value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Nullable
    public ChatMarkdownProjection liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatMarkdownProjection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public ChatMarkdownProjection liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (ChatMarkdownProjection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfNullable((ChatMarkdownProjection) value);
    }

    @Nullable
    @Override
    public ChatMarkdownProjection read(@NonNull ByteBuffer buf) {
        if (buf.get() == (byte) 0) {
            // Null stops reading after the single flag byte, so no payload bytes are consumed.
            return null;
        }
        return FfiConverterTypeChat_tool_message_markdown_render.INSTANCE.read(buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeNullable((ChatMarkdownProjection) value, buf);
    }

    public long sizeOfNullable(@Nullable ChatMarkdownProjection value) {
        if (value == null) {
            return 1L;
        } else {
            // Uses the inner sizeOf rather than allocationSize; a 20-byte projection needs 21
            // bytes here.
            return 1L + FfiConverterTypeChat_tool_message_markdown_render.INSTANCE.sizeOf(value);
        }
    }

    public void writeNullable(@Nullable ChatMarkdownProjection value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The flag must come before the payload because read checks it before delegating.
        buf.put((byte) 1);
        FfiConverterTypeChat_tool_message_markdown_render.INSTANCE.write(value, buf);
    }
}
