/*
 * Wraps ChatChildRunStage in a nullable encoding. write emits one flag byte, 0 for null and 1 for
 * present, followed, when present, by the stage as ChatChildRunStageConverter writes it. read
 * checks the flag first and passes the remaining bytes to ChatChildRunStageConverter.read.
 * allocationSize returns 1 for null and 5 otherwise, that is, the flag plus 4 bytes counted for
 * the stage. Buffer-level lift and lower go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterNullableChatChildRunStage implements FfiConverter {
    @NonNull
    public static final FfiConverterNullableChatChildRunStage Instance = new FfiConverterNullableChatChildRunStage(0);

    public FfiConverterNullableChatChildRunStage() {
    }

    @Override
    public ChatChildRunStage lift(RustBuffer.ByValue value) {
        return (ChatChildRunStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatChildRunStage) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ChatChildRunStage) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ChatChildRunStage) o);
    }

    @Override
    public ChatChildRunStage liftFfi(Object o) {
        return (ChatChildRunStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatChildRunStage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatChildRunStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ChatChildRunStage stage) {
        if (stage == null) {
            // A null stage costs only the flag byte.
            return 1L;
        }
        // This call does not affect the result. The size is the constant 5: 1 flag byte plus 4
        // bytes for the stage.
        ChatChildRunStageConverter.INSTANCE.getClass();
        return 5L;
    }

    @Nullable
    public ChatChildRunStage liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatChildRunStage liftFromRustBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatChildRunStage stage) {
        return toRustBuffer(stage);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@Nullable ChatChildRunStage stage) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, stage);
    }

    @Override
    @Nullable
    public ChatChildRunStage read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Only a flag of 0 means null. Any other byte value is treated as present and the stage is
        // read next.
        if (buffer.get() == 0) {
            return null;
        }
        return ChatChildRunStageConverter.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return toRustBuffer((ChatChildRunStage) o);
    }

    public void write(@Nullable ChatChildRunStage stage, @NonNull ByteBuffer buffer) {
        buffer.getClass();
        if (stage == null) {
            // Null is written as a lone 0 byte, and nothing follows it.
            buffer.put((byte) 0);
            return;
        }
        // The 1 flag must come before the stage bytes, because read consumes the flag before
        // delegating.
        buffer.put((byte) 1);
        ChatChildRunStageConverter.INSTANCE.writeStage(stage, buffer);
    }

    public FfiConverterNullableChatChildRunStage(int dummy) {
        this();
    }
}
