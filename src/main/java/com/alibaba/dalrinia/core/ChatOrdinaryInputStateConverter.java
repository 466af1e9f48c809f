package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Converts ChatOrdinaryInputState as a single 4-byte int holding the enum ordinal plus one.
 */
public final class ChatOrdinaryInputStateConverter implements FfiConverter {
    @NonNull3
    public static final ChatOrdinaryInputStateConverter INSTANCE = new ChatOrdinaryInputStateConverter(0);

    public ChatOrdinaryInputStateConverter() {}

    @Override
    public ChatOrdinaryInputState lift(RustBuffer.ByValue value) {
        return (ChatOrdinaryInputState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatOrdinaryInputState) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ChatOrdinaryInputState) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The encoded size is always 4 bytes. The sizeOf call above only rejects a null argument.
        sizeOf((ChatOrdinaryInputState) o);
        return 4L;
    }

    @Override
    public Object liftAny(Object o) {
        return (ChatOrdinaryInputState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatOrdinaryInputState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatOrdinaryInputState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull3 ChatOrdinaryInputState value) {
        value.getClass();
        return 4L;
    }

    @NonNull3
    public ChatOrdinaryInputState liftFromBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ChatOrdinaryInputState liftFromBufferDirect(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull3 ChatOrdinaryInputState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoBufferDirect(@NonNull3 ChatOrdinaryInputState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ChatOrdinaryInputState read(@NonNull3 ByteBuffer buffer) {
        buffer.getClass();
        try {
            // Wire values start at 1, so 1 selects values()[0]. A 0, a negative value or one past
            // the constant count gives a bad index, which is rethrown as a runtime exception.
            return ChatOrdinaryInputState.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatOrdinaryInputState) o);
    }

    public void writeTo(@NonNull3 ChatOrdinaryInputState value, @NonNull3 ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        // This must stay the inverse of read: ordinal 0 is written as 1. Reordering the enum
        // constants changes what is sent.
        buffer.putInt(value.ordinal() + 1);
    }

    public ChatOrdinaryInputStateConverter(int i) {}
}
