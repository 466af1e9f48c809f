/*
 * Serializes DesktopRemoteAttachmentInput across the FFI boundary as attachmentId, fileName, an
 * 8-byte byteCount, mimeType and uploadNameSeed, in that order. The strings go through
 * FfiConverterString, while the count is put on and read from the buffer directly. computeSize,
 * writeValue and read must list the fields in the same order because the layout carries no tags.
 * The lift and lower overloads only cast and delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteAttachmentInput;
import android.annotation.NonNull;

public final class FfiConverterSessionInfo implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterSessionInfo INSTANCE = new FfiConverterSessionInfo(0);

    public FfiConverterSessionInfo() {
    }

    public long computeSize(@NonNull DesktopRemoteAttachmentInput value) {
        value.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Example: if attachmentId, fileName, mimeType and uploadNameSeed encode to 10, 12, 8 and
        // 6 bytes, the total is 10 + 12 + 8 + 8 + 6 = 44.
        long size = ffiConverterString.computeSize(value.attachmentId) + ffiConverterString.computeSize(value.fileName);
        // Touched only as a null check; the count's size is the fixed 8 added below.
        ULongConverter.INSTANCE.getClass();
        // byteCount is written as an 8-byte long
        long sizeWithCount = ffiConverterString.computeSize(value.mimeType) + (size + 8L);
        return ffiConverterString.computeSize(value.uploadNameSeed) + sizeWithCount;
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((DesktopRemoteAttachmentInput) value);
    }

    @NonNull
    public DesktopRemoteAttachmentInput liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteAttachmentInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public DesktopRemoteAttachmentInput lift(Object value) {
        return (DesktopRemoteAttachmentInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @NonNull
    public DesktopRemoteAttachmentInput liftRaw(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public DesktopRemoteAttachmentInput liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteAttachmentInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteAttachmentInput value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull DesktopRemoteAttachmentInput value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteAttachmentInput) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DesktopRemoteAttachmentInput) value, buf);
    }

    public void writeValue(@NonNull DesktopRemoteAttachmentInput value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(value.attachmentId, buf);
        ffiConverterString.write(value.fileName, buf);
        long byteCount = value.byteCount;
        ULongConverter.INSTANCE.getClass();
        // Written in the buffer's current byte order, between fileName and mimeType; read takes it
        // with getLong at the same position.
        buf.putLong(byteCount);
        ffiConverterString.write(value.mimeType, buf);
        ffiConverterString.write(value.uploadNameSeed, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteAttachmentInput) value);
    }

    @Override
    @NonNull
    public DesktopRemoteAttachmentInput read(@NonNull ByteBuffer buf) {
        buf.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // The locals keep the read order explicit: the two leading strings, then the long, then
        // the two trailing strings.
        String attachmentId = ffiConverterString.read(buf);
        String fileName = ffiConverterString.read(buf);
        ULongConverter.INSTANCE.getClass();
        long byteCount = buf.getLong();
        String mimeType = ffiConverterString.read(buf);
        String uploadNameSeed = ffiConverterString.read(buf);
        // Constructor arguments are in the same order as the fields read above.
        return new DesktopRemoteAttachmentInput(attachmentId, fileName, byteCount, mimeType, uploadNameSeed);
    }

    public FfiConverterSessionInfo(int i) {
    }
}
