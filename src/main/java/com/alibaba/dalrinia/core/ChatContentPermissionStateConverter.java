/*
 * Converts ChatContentPermissionState values to and from the native buffer format, encoding each
 * constant as one 4-byte int equal to its ordinal plus one. write and read are the inverse pair
 * that work on a ByteBuffer. lift and lower wrap whole RustBuffers by handing this converter to
 * the shared FfiConverter defaults, and INSTANCE is the shared converter to use.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatContentPermissionStateConverter implements FfiConverterRustBuffer<ChatContentPermissionState> {

    @NonNull
    public static final ChatContentPermissionStateConverter INSTANCE = new ChatContentPermissionStateConverter();

    public ChatContentPermissionStateConverter() {
    }

    @Override
    @NonNull
    public ChatContentPermissionState lift(@NonNull RustBuffer.ByValue value) {
        return (ChatContentPermissionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatContentPermissionState liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatContentPermissionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public ChatContentPermissionState read(@NonNull ByteBuffer buf) {
        // Enum values are encoded 1-based.
        try {
            // A stored 1 maps to index 0, the first constant. A 0, a negative number or any value
            // past the last constant lands outside the array and goes to the catch.
            return ChatContentPermissionState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    @NonNull
    public RustBuffer.ByValue lower(@NonNull ChatContentPermissionState value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatContentPermissionState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public long allocationSize(@NonNull ChatContentPermissionState value) {
        // The size is fixed because write emits exactly one int whatever the constant.
        return 4L;
    }

    @Override
    public void write(@NonNull ChatContentPermissionState value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
