/*
 * Converts a ChatAttachmentName record to and from bytes for the FFI layer: three strings (name,
 * mimeType, path) followed by the origin value. allocationSize, write and read all walk the fields
 * in the same order. The buffer sized by the first is therefore filled exactly by the second and
 * consumed field for field by the third. The Object-typed overrides cast to ChatAttachmentName and
 * forward to the typed methods, and the lift and lower helpers delegate to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatAttachmentName;
import android.annotation.NonNull;

public final class ChatRecordConverter implements FfiConverter {

    /**
     * Shared, stateless instance built through the int constructor, which does nothing.
     */
    @NonNull
    public static final ChatRecordConverter instance = new ChatRecordConverter(0);

    public ChatRecordConverter() {
    }

    @Override
    public ChatAttachmentName lift(RustBuffer.ByValue byValue) {
        return (ChatAttachmentName) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentName) obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatAttachmentName) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatAttachmentName) value);
    }

    @Override
    public ChatAttachmentName liftFfi(Object obj) {
        return (ChatAttachmentName) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatAttachmentName liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatAttachmentName) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull ChatAttachmentName value) {
        // A null record throws NullPointerException here, before any field is sized.
        value.getClass();
        // name goes through FfiConverterString while mimeType and path go through StringConverter.
        // Each field must use the same converter in read, write and size.
        long size = FfiConverterString.INSTANCE.computeSize(value.name);
        StringConverter ffiConverterString = StringConverter.INSTANCE;
        long size2 = ffiConverterString.size(value.mimeType) + size;
        long size3 = ffiConverterString.size(value.path) + size2;
        ChatListeningPresentationOriginConverter.INSTANCE.computeSize(value.origin);
        // the origin has a fixed size
        return size3 + 4L;
    }

    @Override
    @NonNull
    public ChatAttachmentName read(@NonNull ByteBuffer buf) {
        buf.getClass();
        String name = FfiConverterString.INSTANCE.read(buf);
        StringConverter ffiConverterString = StringConverter.INSTANCE;
        String mimeType = ffiConverterString.read(buf);
        // mimeType and path are read back to back with the same converter. If their order in write
        // were swapped, the values would silently trade places rather than fail.
        String path = ffiConverterString.read(buf);
        ChatListeningPresentationOrigin origin = ChatListeningPresentationOriginConverter.INSTANCE.read(buf);
        return new ChatAttachmentName(name, mimeType, path, origin);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatAttachmentName) obj);
    }

    public void write(@NonNull ChatAttachmentName value, @NonNull ByteBuffer buf) {
        value.getClass();
        // Both arguments are null-checked up front, so nothing reaches the buffer when either is
        // null.
        buf.getClass();
        FfiConverterString.INSTANCE.write(value.name, buf);
        StringConverter.INSTANCE.write(value.mimeType, buf);
        StringConverter.INSTANCE.write(value.path, buf);
        // origin goes last. Its fixed width is the 4 that allocationSize adds as a constant.
        ChatListeningPresentationOriginConverter.INSTANCE.writeValue(value.origin, buf);
    }

    @NonNull
    public ChatAttachmentName liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatAttachmentName liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatAttachmentName value) {
        // Both lower paths end in FfiConverter.DefaultImpls.lowerIntoRustBuffer. This one goes
        // through lowerToRustBuffer's cast, and the Checked one calls it directly.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferChecked(@NonNull ChatAttachmentName value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public ChatRecordConverter(int i) {
    }
}
