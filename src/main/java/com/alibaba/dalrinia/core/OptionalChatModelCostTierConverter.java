/*
 * Encodes a nullable ChatModelCostTier as a one-byte presence flag, 0 for null and 1 otherwise.
 * When the value is present, the flag is followed by the value as FfiConverterCostTier writes it.
 * read mirrors write by consuming the flag first and then delegating the rest. allocationSizeOf
 * reports 1 byte for null and 5 otherwise. The Object overrides cast and forward, so a null
 * argument reaches the typed methods as null.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalChatModelCostTierConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final OptionalChatModelCostTierConverter INSTANCE = new OptionalChatModelCostTierConverter(0);

    public OptionalChatModelCostTierConverter() {
    }

    public OptionalChatModelCostTierConverter(int i) {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (ChatModelCostTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelCostTier) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((ChatModelCostTier) obj, buffer);
    }

    @Override
    public long allocationSize(Object $this$allocationSize) {
        return allocationSizeOf((ChatModelCostTier) $this$allocationSize);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (ChatModelCostTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatModelCostTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // One flag byte, followed by the 4-byte enum tag when present.
    public long allocationSizeOf(@Nullable final ChatModelCostTier value) {
        if (value == null) {
            return 1L;
        }
        // Every non-null tier gives 5, whichever constant it is.
        return 4 + 1;
    }

    @Nullable
    public ChatModelCostTier liftTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ChatModelCostTier liftFromRustBufferTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@Nullable ChatModelCostTier value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferTyped(@Nullable ChatModelCostTier value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Nullable
    @Override
    public ChatModelCostTier read(@NonNull final ByteBuffer buf) {
        // Only 0 means absent. Any other flag byte, not just 1, is treated as present.
        if (buf.get() == 0) {
            return null;
        }
        // The flag byte has already been consumed, so the inner read starts at the tier's own
        // bytes.
        return FfiConverterCostTier.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatModelCostTier) obj);
    }

    public void write(@Nullable final ChatModelCostTier value, @NonNull final ByteBuffer buf) {
        if (value == null) {
            // A null value still writes one byte, so the reader always has a flag to consume.
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The flag goes before the payload, matching the order in which read consumes them.
        FfiConverterCostTier.INSTANCE.write(value, buf);
    }
}
