package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

public final class ChatTaskStatusConverter implements FfiConverter {

    @NonNull3
    public static final ChatTaskStatusConverter INSTANCE = new ChatTaskStatusConverter(0);

    public ChatTaskStatusConverter() {
    }

    public ChatTaskStatusConverter(int marker) {
    }

    @Override
    public ChatTaskStatus lift(RustBuffer.ByValue value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatTaskStatus) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatTaskStatus) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((ChatTaskStatus) value);
        return 4L;
    }

    @Override
    public ChatTaskStatus liftFfi(Object value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatTaskStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull3 ChatTaskStatus value) {
        return 4L;
    }

    @NonNull3
    public ChatTaskStatus liftValue(@NonNull3 RustBuffer.ByValue value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ChatTaskStatus liftFromBufferValue(@NonNull3 RustBuffer.ByValue value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue toRustBuffer(@NonNull3 ChatTaskStatus value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerRawValue(@NonNull3 ChatTaskStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ChatTaskStatus read(@NonNull3 ByteBuffer buf) {
        try {
            // enum values are 1-based on the wire
            return ChatTaskStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatTaskStatus) value);
    }

    public void write(@NonNull3 ChatTaskStatus value, @NonNull3 ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
