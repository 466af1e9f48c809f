/*
 * Converts ChatPermissionRisk enum values to and from the bytes passed across the native boundary.
 * Each constant is written as a 4-byte int holding its ordinal plus one, and read maps that int
 * back through values(). The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls, which relies on read, write and allocationSize. The static block
 * creates the single shared INSTANCE used by other converters.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatPermissionRisk implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterChatPermissionRisk INSTANCE;

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ChatPermissionRisk) obj);
    }

    // Enums are written as a 4-byte ordinal.
    public long allocationSizeOf(@NonNull ChatPermissionRisk chatPermissionRisk) {
        return 4;
    }

    public void writeValue(@NonNull ChatPermissionRisk chatPermissionRisk, @NonNull ByteBuffer byteBuffer) {
        // The value is shifted up by one, so ordinal 0 is stored as 1; read must subtract the same
        // 1.
        byteBuffer.putInt(chatPermissionRisk.ordinal() + 1);
    }

    @Override
    @NonNull
    public ChatPermissionRisk read(@NonNull ByteBuffer byteBuffer) {
        try {
            // The int is read and then lowered by one to get an index. A stored 1 gives index 0. A
            // stored 0 gives index -1, and a value above the number of constants also falls
            // outside values(), so both land in the catch. Running out of bytes throws
            // BufferUnderflowException instead, which is not caught here.
            return ChatPermissionRisk.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The bad index is handed to ExceptionUtils2.throwAsRuntime, and the null return only
            // matters if that call returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public FfiConverterChatPermissionRisk() {
    }

    public FfiConverterChatPermissionRisk(int i) {
    }

    static {
        INSTANCE = new FfiConverterChatPermissionRisk(0);
    }

    @Override
    public ChatPermissionRisk lift(RustBuffer.ByValue value) {
        return (ChatPermissionRisk) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionRisk) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatPermissionRisk) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size does not depend on the value, so the helper's result is ignored and 4 is
        // returned; the cast still rejects other types.
        allocationSizeOf((ChatPermissionRisk) obj);
        return 4L;
    }

    @Override
    public Object liftObject(Object obj) {
        return (ChatPermissionRisk) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatPermissionRisk liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatPermissionRisk) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatPermissionRisk liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatPermissionRisk liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatPermissionRisk chatPermissionRisk) {
        return lowerIntoRustBuffer(chatPermissionRisk);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatPermissionRisk chatPermissionRisk) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatPermissionRisk);
    }
}
