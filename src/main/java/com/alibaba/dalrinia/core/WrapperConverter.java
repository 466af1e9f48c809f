/*
 * Carries a FileResourceDownload across the FFI boundary as a fixed 8-byte entry, encoded through
 * ObjectHandleConverter3. Lift and lower paths pass this singleton to FfiConverter.DefaultImpls.
 * read builds a new FileResourceDownload with the no-arg constructor and sets only temporary, so
 * every other field keeps the value that constructor gives it.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FileResourceHandle;
import android.annotation.NonNull;

/**
 * Encodes FileResourceDownload as its temporary handle only, through ObjectHandleConverter3. No other
 * field of the download is written or read.
 */
public final class WrapperConverter implements FfiConverter {
    /**
     * Shared instance. The int constructor ignores its argument.
     */
    @NonNull public static final WrapperConverter INSTANCE = new WrapperConverter(0);

    @Override
    public FileResourceDownload lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileResourceDownload) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((FileResourceDownload) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        serializedSize((FileResourceDownload) obj);
        // The size is fixed at 8 bytes. serializedSize still throws on a null value.
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public FileResourceDownload liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull FileResourceDownload value) {
        value.getClass();
        // The size stays 8 bytes whatever number this call returns.
        ObjectHandleConverter3.INSTANCE.allocationSize(value.temporary);
        return 8L;
    }

    @NonNull public FileResourceDownload liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (FileResourceDownload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull public FileResourceDownload liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return (FileResourceDownload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull public RustBuffer.ByValue lowerToRustBuffer(@NonNull FileResourceDownload value) {
        return toRustBuffer(value);
    }

    @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull FileResourceDownload value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull public FileResourceDownload read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // All bytes for this record are consumed by this single handle read.
        FileResourceHandle handle = ObjectHandleConverter3.INSTANCE.read(buf);
        FileResourceDownload download = new FileResourceDownload();
        // Only temporary is set from the stream, and the download's other fields are left as
        // constructed.
        download.temporary = handle;
        return download;
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((FileResourceDownload) value);
    }

    public void write(@NonNull FileResourceDownload value, @NonNull ByteBuffer buf) {
        buf.getClass();
        value.getClass();
        // The handle is the only thing written, matching the single read in read.
        ObjectHandleConverter3.INSTANCE.writeValue(value.temporary, buf);
    }

    public WrapperConverter() {
    }

    public WrapperConverter(int mask) {
        this();
    }
}
