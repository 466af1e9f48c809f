package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ContentFileInfo;

/**
 * A picked file's record as a scheduled task draft uploads it (ContentFileInfo). Wire layout in
 * order: the name string, the 8-byte size, then the MIME type string and the file id string. read, write and sizeOf must keep this same order. If one of them changes, every later
 * field is misread.
 */
public final class FfiConverterSessionInfoRecord implements FfiConverter {

    @NonNull
    public static final FfiConverterSessionInfoRecord INSTANCE = new FfiConverterSessionInfoRecord();

    public FfiConverterSessionInfoRecord() {
    }

    @Override
    public ContentFileInfo lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ContentFileInfo) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ContentFileInfo) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ContentFileInfo) obj);
    }

    @Override
    public ContentFileInfo liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ContentFileInfo liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * allocationSize returns this total, so it has to equal the bytes that write emits for the
     * same record.
     */
    public long sizeOf(@NonNull ContentFileInfo sessionInfo) {
        // Passing a null record fails here with NullPointerException.
        sessionInfo.getClass();
        long size = FfiConverterString.INSTANCE.computeSize(sessionInfo.name);
        ULongConverter.INSTANCE.getClass();
        // The size is written as an 8-byte long
        return size + 8 + FfiConverterString.INSTANCE.computeSize(sessionInfo.mimeType) + FfiConverterString.INSTANCE.computeSize(sessionInfo.fileId);
    }

    @NonNull
    public ContentFileInfo liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ContentFileInfo liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ContentFileInfo sessionInfo) {
        return lowerToRustBuffer(sessionInfo);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ContentFileInfo sessionInfo) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sessionInfo);
    }

    @Override
    @NonNull
    public ContentFileInfo read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        String name = FfiConverterString.INSTANCE.read(byteBuffer);
        ULongConverter.INSTANCE.getClass();
        long size = byteBuffer.getLong();
        // Java evaluates constructor arguments left to right, so the MIME type is read before the file id,
        // matching the write order. Swapping these two arguments would swap the fields.
        return new ContentFileInfo(name, size, FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ContentFileInfo) obj);
    }

    public void write(@NonNull ContentFileInfo sessionInfo, @NonNull ByteBuffer byteBuffer) {
        sessionInfo.getClass();
        byteBuffer.getClass();
        FfiConverterString.INSTANCE.write(sessionInfo.name, byteBuffer);
        ULongConverter.INSTANCE.getClass();
        // putLong and getLong follow the buffer's configured byte order, so the writing and
        // reading sides must share it.
        byteBuffer.putLong(sessionInfo.size);
        FfiConverterString.INSTANCE.write(sessionInfo.mimeType, byteBuffer);
        FfiConverterString.INSTANCE.write(sessionInfo.fileId, byteBuffer);
    }

    public FfiConverterSessionInfoRecord(int i) {
    }
}
