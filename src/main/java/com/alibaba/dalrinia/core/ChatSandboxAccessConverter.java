/*
 * Maps each ChatSandboxAccess constant to a 4-byte integer equal to its ordinal plus one, and back
 * again. writeValue puts that integer, read indexes values() with it minus one, and both size
 * methods return 4. Because the number follows declaration order, reordering or inserting
 * constants changes what already-written numbers mean.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatSandboxAccessConverter implements FfiConverter {

    /**
     * Shared instance; the converter keeps no state.
     */
    @NonNull
    public static final ChatSandboxAccessConverter INSTANCE = new ChatSandboxAccessConverter(0);

    public ChatSandboxAccessConverter() {}

    @Override
    public ChatSandboxAccess lift(RustBuffer.ByValue byValue) {
        return (ChatSandboxAccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSandboxAccess) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatSandboxAccess) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // serializedSize is called for its null check; the size is 4 for every constant.
        serializedSize((ChatSandboxAccess) obj);
        return 4;
    }

    @Override
    public ChatSandboxAccess liftFfi(Object obj) {
        return (ChatSandboxAccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatSandboxAccess liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatSandboxAccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull ChatSandboxAccess obj) {
        obj.getClass();
        return 4;
    }

    @NonNull
    public ChatSandboxAccess liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatSandboxAccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatSandboxAccess liftBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatSandboxAccess) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatSandboxAccess chatSandboxAccess) {
        return lowerToRustBuffer(chatSandboxAccess);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatSandboxAccess chatSandboxAccess) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatSandboxAccess);
    }

    @Override
    @NonNull
    public ChatSandboxAccess read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Example: a stored 1 gives index 0, the first constant. A stored 0 gives index -1,
            // and a value past the last constant also falls outside the array.
            return ChatSandboxAccess.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // ArrayIndexOutOfBoundsException from indexing values() is a subclass of
            // IndexOutOfBoundsException, so negative and too-large values both end up here,
            // wrapped with this message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatSandboxAccess) obj);
    }

    public void writeValue(@NonNull ChatSandboxAccess chatSandboxAccess, @NonNull ByteBuffer byteBuffer) {
        chatSandboxAccess.getClass();
        byteBuffer.getClass();
        // Ordinal 0 is written as 1, so 0 is never produced for a valid constant.
        byteBuffer.putInt(chatSandboxAccess.ordinal() + 1);
    }

    /**
     * Constructor used for INSTANCE; its argument has no effect.
     */
    public ChatSandboxAccessConverter(int i) {}
}
