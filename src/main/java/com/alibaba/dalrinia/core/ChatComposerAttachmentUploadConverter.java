package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes ChatComposerAttachmentUpload across as a native pointer rather than as serialized fields.
 * Inside a buffer the pointer takes 8 bytes.
 */
public final class ChatComposerAttachmentUploadConverter implements FfiConverter {
    @NonNull3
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
        // Every instance takes 8 bytes, the width of the putLong used by write.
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

    /**
     * Wraps the given pointer in a new ChatComposerAttachmentUpload.
     */
    @NonNull3
    public ChatComposerAttachmentUpload lift(@NonNull3 Pointer pointer) {
        return new ChatComposerAttachmentUpload(pointer);
    }

    @NonNull3
    public ChatComposerAttachmentUpload liftTypedFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull3 ChatComposerAttachmentUpload chatComposerAttachmentUpload) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatComposerAttachmentUpload);
    }

    @Override
    @NonNull3
    public ChatComposerAttachmentUpload read(@NonNull3 ByteBuffer byteBuffer) {
        // The long is the raw address stored by write. It always occupies 8 bytes, whatever the
        // platform's pointer width.
        return new ChatComposerAttachmentUpload(new Pointer(byteBuffer.getLong()));
    }

    @NonNull3
    public Pointer lower(@NonNull3 ChatComposerAttachmentUpload chatComposerAttachmentUpload) {
        // Returns the result of uniffiClonePointer, not the object's stored pointer. Each call clones
        // again.
        return chatComposerAttachmentUpload.uniffiClonePointer();
    }

    @Override
    public Object lower(Object o) {
        return lower((ChatComposerAttachmentUpload) o);
    }

    public void write(@NonNull3 ChatComposerAttachmentUpload chatComposerAttachmentUpload, @NonNull3 ByteBuffer byteBuffer) {
        // Also calls uniffiClonePointer, so writing into a buffer and lowering directly each call it
        // separately.
        byteBuffer.putLong(Pointer.nativeValue(chatComposerAttachmentUpload.uniffiClonePointer()));
    }

    public long allocationSize(@NonNull3 ChatComposerAttachmentUpload chatComposerAttachmentUpload) {
        return 8;
    }

    public ChatComposerAttachmentUploadConverter(int i) {}
}
