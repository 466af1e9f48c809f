/*
 * Serializes an optional ChatArtifactSaveTarget as one presence byte, 0 for null and 1 for
 * present, followed by the target as written by ChatArtifactSaveTargetConverter. The Object-typed
 * entry points cast and forward to the typed allocationSize, write and read, while RustBuffer
 * conversions go through FfiConverter.DefaultImpls. The fixed size of 5 bytes for a present value
 * relies on the target encoding taking exactly four bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalTypeChatArtifactSaveTarget implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalTypeChatArtifactSaveTarget INSTANCE = new FfiConverterOptionalTypeChatArtifactSaveTarget(0);

    public FfiConverterOptionalTypeChatArtifactSaveTarget() {
    }

    @Override
    public ChatArtifactSaveTarget lift(RustBuffer.ByValue value) {
        return (ChatArtifactSaveTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactSaveTarget) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatArtifactSaveTarget) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatArtifactSaveTarget) value);
    }

    @Override
    public ChatArtifactSaveTarget lift(Object value) {
        // The Object argument must be a RustBuffer.ByValue; anything else fails the cast with
        // ClassCastException.
        return (ChatArtifactSaveTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatArtifactSaveTarget liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatArtifactSaveTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ChatArtifactSaveTarget value) {
        if (value == null) {
            // Null writes only the presence byte, so it needs 1 byte.
            return 1L;
        }
        // tag byte plus the target's four bytes
        return 5L;
    }

    @Nullable
    public ChatArtifactSaveTarget liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatArtifactSaveTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatArtifactSaveTarget liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatArtifactSaveTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatArtifactSaveTarget value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ChatArtifactSaveTarget value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatArtifactSaveTarget read(@NonNull ByteBuffer buf) {
        // A zero byte means absent. Any other value is treated as present, and the target is read
        // from the following bytes.
        if (buf.get() == 0) {
            return null;
        }
        return ChatArtifactSaveTargetConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatArtifactSaveTarget) value);
    }

    /**
     * Order matters: the presence byte comes first and the target second, mirroring read.
     */
    public void write(@Nullable ChatArtifactSaveTarget value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            ChatArtifactSaveTargetConverter.INSTANCE.write(value, buf);
        }
    }

    public FfiConverterOptionalTypeChatArtifactSaveTarget(int i) {
    }
}
