/*
 * Converts a ChatModelRemoteIcon to and from bytes: first its url through FfiConverterString, then
 * sideLength as a raw 4-byte int. write and read follow that same order. allocationSizeOf counts
 * the 4 int bytes plus the url's size, so all three must change together. The Object-typed methods
 * cast and forward to the typed ones, and lifting and lowering pass through FfiConverter's default
 * helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatModelRemoteIcon;
import android.annotation.NonNull;

public final class NamedCountConverter implements FfiConverter {
    @NonNull
    public static final NamedCountConverter INSTANCE = new NamedCountConverter(0);

    public NamedCountConverter() {
    }

    /**
     * The int argument is not read; INSTANCE is created through this overload.
     */
    public NamedCountConverter(int ignored) {
    }

    @Override
    public final ChatModelRemoteIcon lift(RustBuffer.ByValue byValue) {
        return (ChatModelRemoteIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelRemoteIcon) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatModelRemoteIcon) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        return allocationSizeOf((ChatModelRemoteIcon) obj);
    }

    @Override
    public final ChatModelRemoteIcon liftFfi(Object obj) {
        return (ChatModelRemoteIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final ChatModelRemoteIcon liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatModelRemoteIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Example: if FfiConverterString reports 20 bytes for the url, the result is 4 + 20 = 24.
     * Calling getClass throws NullPointerException on a null icon.
     */
    public final long allocationSizeOf(@NonNull ChatModelRemoteIcon chatModelRemoteIcon) {
        chatModelRemoteIcon.getClass();
        UIntConverter.INSTANCE.getClass();
        return (long) 4 + FfiConverterString.INSTANCE.computeSize(chatModelRemoteIcon.url);
    }

    @NonNull
    public final ChatModelRemoteIcon liftAs(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final ChatModelRemoteIcon liftBufferAs(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final RustBuffer.ByValue lowerAs(@NonNull ChatModelRemoteIcon chatModelRemoteIcon) {
        return lowerToRustBuffer(chatModelRemoteIcon);
    }

    @NonNull
    public final RustBuffer.ByValue lowerBufferAs(@NonNull ChatModelRemoteIcon chatModelRemoteIcon) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatModelRemoteIcon);
    }

    @Override
    @NonNull
    public final ChatModelRemoteIcon read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        return new ChatModelRemoteIcon(FfiConverterString.INSTANCE.read(byteBuffer), byteBuffer.getInt());
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatModelRemoteIcon) obj);
    }

    /**
     * Needs room for allocationSizeOf bytes at the buffer's position; the url is written before
     * sideLength because read expects it first.
     */
    public final void write(@NonNull ChatModelRemoteIcon chatModelRemoteIcon, @NonNull ByteBuffer byteBuffer) {
        chatModelRemoteIcon.getClass();
        byteBuffer.getClass();
        FfiConverterString.INSTANCE.write(chatModelRemoteIcon.url, byteBuffer);
        UIntConverter.INSTANCE.getClass();
        byteBuffer.putInt(chatModelRemoteIcon.sideLength);
    }
}
