/*
 * Turns ChatChildRunStage constants into a 4-byte int holding the ordinal plus one and back again,
 * which gives every stage the same encoded size of 4. liftFfi, lift, liftFromRustBuffer,
 * liftStage, liftStageFromBuffer and lowerStageToBuffer pass this converter to
 * FfiConverter.DefaultImpls, and lowerStage and lower route through lowerIntoRustBuffer to the
 * same place. The Object-typed write and allocationSize downcast and call writeStage and
 * stageAllocationSize. The wire number is tied to position in the enum, so inserting or moving a
 * stage shifts the numbers of the stages after it.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatChildRunStageConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatChildRunStageConverter INSTANCE;

    public ChatChildRunStageConverter() {}

    @Override
    public ChatChildRunStage liftFfi(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatChildRunStage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeStage((ChatChildRunStage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return stageAllocationSize((ChatChildRunStage) value);
    }

    @Override
    public ChatChildRunStage lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatChildRunStage liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Always 4, matching the single putInt in writeStage; the particular stage plays no part.
     */
    public long stageAllocationSize(@NonNull ChatChildRunStage chatChildRunStage) {
        return 4L;
    }

    @NonNull
    public ChatChildRunStage liftStage(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatChildRunStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatChildRunStage liftStageFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatChildRunStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerStage(@NonNull ChatChildRunStage value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerStageToBuffer(@NonNull ChatChildRunStage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatChildRunStage read(@NonNull ByteBuffer buf) {
        // Enum values are encoded as 1-based ordinals
        try {
            // Example: reading 3 yields values()[2]. Reading 0 or any number past the last stage
            // makes the array index fail and falls into the catch.
            return ChatChildRunStage.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The index exception is handed to ExceptionUtils2.throwAsRuntime with the message;
            // the null that follows is returned only if that helper returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatChildRunStage) value);
    }

    public void writeStage(@NonNull ChatChildRunStage value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public ChatChildRunStageConverter(int marker) {}

    static {
        ChatChildRunStageConverter instance = new ChatChildRunStageConverter(0);
        INSTANCE = instance;
    }
}
