/*
 * Carries an optional ChatModelCatalogFailure. One presence byte comes first, 0 for null and 1
 * otherwise, and the inner encoding from ChatModelCatalogFailureConverter follows only when a
 * value is present. read, write and allocationSize share this layout. Lifting and lowering go
 * through FfiConverter.DefaultImpls, and the Object overrides cast and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableChatModelCatalogFailureConverter implements FfiConverter {

    /**
     * One shared instance built through the int constructor; the converter holds no state.
     */
    @NonNull
    public static final NullableChatModelCatalogFailureConverter INSTANCE = new NullableChatModelCatalogFailureConverter(0);

    public NullableChatModelCatalogFailureConverter() {
    }

    @Override
    public ChatModelCatalogFailure lift(RustBuffer.ByValue byValue) {
        return (ChatModelCatalogFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelCatalogFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatModelCatalogFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatModelCatalogFailure) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ChatModelCatalogFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatModelCatalogFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatModelCatalogFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@Nullable ChatModelCatalogFailure value) {
        // A null value costs only the presence byte.
        if (value == null) {
            return 1L;
        }
        // The inner allocationSizeOf result is not used, so the fixed total below must stay in
        // step with the inner converter's tag width.
        ChatModelCatalogFailureConverter.INSTANCE.allocationSizeOf(value);
        // one presence byte plus a 4-byte tag
        return 5L;
    }

    @Nullable
    public ChatModelCatalogFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatModelCatalogFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ChatModelCatalogFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatModelCatalogFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatModelCatalogFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ChatModelCatalogFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatModelCatalogFailure read(@NonNull ByteBuffer buf) {
        // Only a zero byte means null; any other value, even one write never emits such as 2,
        // makes the inner converter read the bytes that follow.
        if (buf.get() == 0) {
            return null;
        }
        return ChatModelCatalogFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatModelCatalogFailure) value);
    }

    public void write(@Nullable ChatModelCatalogFailure value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The presence byte must come before the inner encoding, because read checks it first.
        buf.put((byte) 1);
        ChatModelCatalogFailureConverter.INSTANCE.writeToBuffer(value, buf);
    }

    public NullableChatModelCatalogFailureConverter(int i) {
    }
}
