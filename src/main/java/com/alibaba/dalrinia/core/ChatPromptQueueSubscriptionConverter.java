/*
 * Moves ChatPromptQueueSubscription objects across the native boundary as raw JNA pointers. lower
 * and write both get the pointer through clonePointer: lower returns it directly, and write stores
 * its address as an 8-byte long. liftFromPointer and read build a ChatPromptQueueSubscription
 * around a given pointer, and read first turns the stored long back into a Pointer. The fixed size
 * of 8 matches the single long written.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ChatPromptQueueSubscriptionConverter implements FfiConverter {
    @NonNull
    public static final ChatPromptQueueSubscriptionConverter INSTANCE = new ChatPromptQueueSubscriptionConverter(0);

    public ChatPromptQueueSubscriptionConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueSubscription) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatPromptQueueSubscription) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        sizeOf((ChatPromptQueueSubscription) obj);
        // The native address always takes one 8-byte long; sizeOf is called only for its null
        // check, and the cast rejects any other type.
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        // The incoming value must be a JNA Pointer; any other type fails the cast with
        // ClassCastException.
        return liftFromPointer((Pointer) obj);
    }

    @Override
    public ChatPromptQueueSubscription liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ChatPromptQueueSubscription chatPromptQueueSubscription) {
        chatPromptQueueSubscription.getClass();
        return 8;
    }

    @NonNull
    public ChatPromptQueueSubscription liftFromPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        return new ChatPromptQueueSubscription(pointer);
    }

    @NonNull
    public ChatPromptQueueSubscription liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (ChatPromptQueueSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull ChatPromptQueueSubscription chatPromptQueueSubscription) {
        chatPromptQueueSubscription.getClass();
        // Each call goes through clonePointer, so lowering the same object twice calls it twice;
        // this converter stores no pointer of its own.
        return chatPromptQueueSubscription.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ChatPromptQueueSubscription chatPromptQueueSubscription) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatPromptQueueSubscription);
    }

    @Override
    @NonNull
    public ChatPromptQueueSubscription read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads exactly the 8 bytes write's putLong produced and wraps that address without
        // calling clonePointer.
        return new ChatPromptQueueSubscription(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((ChatPromptQueueSubscription) obj);
    }

    public void write(@NonNull ChatPromptQueueSubscription chatPromptQueueSubscription, @NonNull ByteBuffer byteBuffer) {
        chatPromptQueueSubscription.getClass();
        byteBuffer.getClass();
        byteBuffer.putLong(Pointer.nativeValue(chatPromptQueueSubscription.clonePointer()));
    }

    public ChatPromptQueueSubscriptionConverter(int i) {
    }
}
