package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatModelRemoteIcon;
import unnamed.bn8;

/**
 * Converts a ChatModelRemoteIcon as the url string followed by a 4-byte sideLength.
 */
public final class NamedCountConverter implements FfiConverter {
    @bn8
    public static final NamedCountConverter INSTANCE = new NamedCountConverter(0);

    public NamedCountConverter() {
    }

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

    public final long allocationSizeOf(@bn8 ChatModelRemoteIcon chatModelRemoteIcon) {
        chatModelRemoteIcon.getClass();
        UIntConverter.INSTANCE.getClass();
        // The size is 4 bytes for sideLength plus the encoded url.
        return (long) 4 + FfiConverterString.INSTANCE.computeSize(chatModelRemoteIcon.url);
    }

    @bn8
    public final ChatModelRemoteIcon liftAs(@bn8 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @bn8
    public final ChatModelRemoteIcon liftBufferAs(@bn8 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @bn8
    public final RustBuffer.ByValue lowerAs(@bn8 ChatModelRemoteIcon chatModelRemoteIcon) {
        return lowerToRustBuffer(chatModelRemoteIcon);
    }

    @bn8
    public final RustBuffer.ByValue lowerBufferAs(@bn8 ChatModelRemoteIcon chatModelRemoteIcon) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatModelRemoteIcon);
    }

    @Override
    @bn8
    public final ChatModelRemoteIcon read(@bn8 ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The url is read before getInt because Java evaluates arguments left to right. This
        // matches write, which puts the url first. Reordering the arguments would read the int
        // from the string's bytes.
        return new ChatModelRemoteIcon(FfiConverterString.INSTANCE.read(byteBuffer), byteBuffer.getInt());
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatModelRemoteIcon) obj);
    }

    public final void write(@bn8 ChatModelRemoteIcon chatModelRemoteIcon, @bn8 ByteBuffer byteBuffer) {
        chatModelRemoteIcon.getClass();
        byteBuffer.getClass();
        FfiConverterString.INSTANCE.write(chatModelRemoteIcon.url, byteBuffer);
        UIntConverter.INSTANCE.getClass();
        byteBuffer.putInt(chatModelRemoteIcon.sideLength);
    }
}
