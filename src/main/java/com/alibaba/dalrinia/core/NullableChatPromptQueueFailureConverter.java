/*
 * Encodes a ChatPromptQueueFailure that may be null. The encoding is one presence byte, 0 for null
 * and 1 for present, followed by the nested encoding from ChatPromptQueueFailureConverter.INSTANCE
 * when present. read and write must agree on this order, because the nested converter reads from
 * the byte right after the flag. Buffer-level lift and lower go through FfiConverter.DefaultImpls,
 * and lowerNullable and lowerNullableToBuffer accept null.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableChatPromptQueueFailureConverter implements FfiConverter {
    @NonNull
    public static final NullableChatPromptQueueFailureConverter INSTANCE = new NullableChatPromptQueueFailureConverter(0);

    public NullableChatPromptQueueFailureConverter() {}

    @Override
    public ChatPromptQueueFailure lift(ByValue value) {
        return (ChatPromptQueueFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer bufferLike) {
        write((ChatPromptQueueFailure) value, bufferLike);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfNullableFailure((ChatPromptQueueFailure) value);
    }

    @Override
    public Object liftFfi(Object value) {
        Object object = FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue) value);
        return (ChatPromptQueueFailure) object;
    }

    @Override
    public ChatPromptQueueFailure liftFromRustBuffer(ByValue value) {
        return (ChatPromptQueueFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOfNullableFailure(@Nullable ChatPromptQueueFailure failure) {
        // A null needs only the 1-byte flag.
        if (failure == null) {
            return 1L;
        } else {
            ChatPromptQueueFailureConverter pack = ChatPromptQueueFailureConverter.INSTANCE;
            // computeSize is called and its result discarded; a present failure is always reported
            // as 5 bytes, whatever the nested converter computes.
            pack.computeSize(failure);
            return 5L;
        }
    }

    @Nullable
    public ChatPromptQueueFailure liftNullable(@NonNull ByValue byValue) {
        return (ChatPromptQueueFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ChatPromptQueueFailure liftNullableRaw(@NonNull ByValue byValue) {
        return (ChatPromptQueueFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ByValue lowerNullable(@Nullable ChatPromptQueueFailure chatPromptQueueFailure) {
        return lowerToRustBuffer(chatPromptQueueFailure);
    }

    @NonNull
    public ByValue lowerNullableToBuffer(@Nullable ChatPromptQueueFailure chatPromptQueueFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatPromptQueueFailure);
    }

    @Override
    @Nullable
    public ChatPromptQueueFailure read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Only a zero byte means null. Any other byte value is treated as present, although write
        // only ever emits 1.
        if (byteBuffer.get() == 0) {
            return null;
        } else {
            ChatPromptQueueFailureConverter pack = ChatPromptQueueFailureConverter.INSTANCE;
            // The nested read continues from the byte right after the flag.
            ChatPromptQueueFailure failure = pack.read(byteBuffer);
            return failure;
        }
    }

    @Override
    public ByValue lower(Object value) {
        return lowerToRustBuffer((ChatPromptQueueFailure) value);
    }

    public void write(@Nullable ChatPromptQueueFailure failure, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (failure == null) {
            // Null is encoded as the flag alone, with nothing after it.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            ChatPromptQueueFailureConverter pack = ChatPromptQueueFailureConverter.INSTANCE;
            // The nested encoding is written immediately after the 1 flag, in the order read
            // expects.
            pack.write(failure, byteBuffer);
        }
    }

    public NullableChatPromptQueueFailureConverter(int i) {}
}
