/*
 * Encodes an optional ChatComposerDraftResult as one flag byte, 0 for null and 1 for present. When
 * the flag is 1, the encoding from ChatComposerDraftResultConverter follows. Lifting and lowering
 * pass this singleton to FfiConverter.DefaultImpls, so null handling happens only in read, write
 * and serializedSize. Those three must agree on the flag and on the inner layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableChatComposerDraftResultConverter implements FfiConverter {
    /**
     * Shared instance. The int constructor ignores its argument.
     */
    @NonNull public static final NullableChatComposerDraftResultConverter INSTANCE = new NullableChatComposerDraftResultConverter(0);

    @Override
    public ChatComposerDraftResult lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerDraftResult) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatComposerDraftResult) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return serializedSize((ChatComposerDraftResult) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatComposerDraftResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@Nullable ChatComposerDraftResult value) {
        if (value == null) {
            // A null value costs only the flag byte.
            return 1L;
        }
        ChatComposerDraftResultConverter.INSTANCE.getClass();
        // The present case is a fixed 5 bytes, the flag included. The inner converter is not asked
        // for a size here.
        return 5L;
    }

    @Nullable public ChatComposerDraftResult liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatComposerDraftResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable public ChatComposerDraftResult liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatComposerDraftResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatComposerDraftResult value) {
        return toRustBuffer(value);
    }

    @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ChatComposerDraftResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @Nullable public ChatComposerDraftResult read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A zero flag byte means no value follows.
        if (buf.get() == ((byte) 0)) {
            return null;
        }
        return ChatComposerDraftResultConverter.INSTANCE.read(buf);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((ChatComposerDraftResult) value);
    }

    public void write(@Nullable ChatComposerDraftResult value, @NonNull ByteBuffer buf) {
        buf.getClass();
        if (value == null) {
            // A 0 flag with nothing after it is exactly what read treats as null.
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // Writes through writeTo, while read decodes with
            // ChatComposerDraftResultConverter.read. The two must produce and consume the same
            // bytes.
            ChatComposerDraftResultConverter.INSTANCE.writeTo(value, buf);
        }
    }

    public NullableChatComposerDraftResultConverter() {
    }

    public NullableChatComposerDraftResultConverter(int mask) {
        this();
    }
}
