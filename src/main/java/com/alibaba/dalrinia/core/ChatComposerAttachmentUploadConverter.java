/*
 * Passes ChatComposerAttachmentUpload objects across the FFI boundary as native pointers, not as
 * serialized contents. Lowering and writing get a fresh clone of the object's pointer, while lift
 * and read wrap an incoming pointer in a new ChatComposerAttachmentUpload. Inside a RustBuffer the
 * pointer takes one long, so every size here is 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ChatComposerAttachmentUploadConverter implements FfiConverter {
    /**
     * Shared stateless instance, built through the int constructor, whose argument is unused.
     */
    @NonNull
    public static final ChatComposerAttachmentUploadConverter INSTANCE = new ChatComposerAttachmentUploadConverter(0);

    public ChatComposerAttachmentUploadConverter() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerAttachmentUpload) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatComposerAttachmentUpload) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Always 8, the width of the native address that write emits; the typed call serves only
        // as a cast check.
        allocationSize((ChatComposerAttachmentUpload) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        return lift((Pointer) o);
    }

    @Override
    public ChatComposerAttachmentUpload liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatComposerAttachmentUpload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatComposerAttachmentUpload lift(@NonNull Pointer pointer) {
        return new ChatComposerAttachmentUpload(pointer);
    }

    @NonNull
    public ChatComposerAttachmentUpload liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull ChatComposerAttachmentUpload chatComposerAttachmentUpload) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatComposerAttachmentUpload);
    }

    @Override
    @NonNull
    public ChatComposerAttachmentUpload read(@NonNull ByteBuffer byteBuffer) {
        // Reads the next 8 bytes as a native address, the exact inverse of write.
        return new ChatComposerAttachmentUpload(new Pointer(byteBuffer.getLong()));
    }

    @NonNull
    public Pointer lower(@NonNull ChatComposerAttachmentUpload chatComposerAttachmentUpload) {
        // Returns the result of uniffiClonePointer, not the object's stored pointer. Each call clones
        // again.
        return chatComposerAttachmentUpload.uniffiClonePointer();
    }

    @Override
    public Object lower(Object o) {
        return lower((ChatComposerAttachmentUpload) o);
    }

    public void write(@NonNull ChatComposerAttachmentUpload chatComposerAttachmentUpload, @NonNull ByteBuffer byteBuffer) {
        // Also calls uniffiClonePointer, so writing into a buffer and lowering directly each call it
        // separately.
        byteBuffer.putLong(Pointer.nativeValue(chatComposerAttachmentUpload.uniffiClonePointer()));
    }

    public long allocationSize(@NonNull ChatComposerAttachmentUpload chatComposerAttachmentUpload) {
        return 8;
    }

    public ChatComposerAttachmentUploadConverter(int i) {}
}
