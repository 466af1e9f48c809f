package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NeverNull;
import unnamed.SessionInfoRecord;

/**
 * Wire layout in order: the id string, an 8-byte timestamp, then the title string and the summary
 * string. read, write and sizeOf must keep this same order. If one of them changes, every later
 * field is misread.
 */
public final class FfiConverterSessionInfoRecord implements FfiConverter {

    @NeverNull
    public static final FfiConverterSessionInfoRecord INSTANCE = new FfiConverterSessionInfoRecord();

    public FfiConverterSessionInfoRecord() {
    }

    @Override
    public SessionInfoRecord lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionInfoRecord) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((SessionInfoRecord) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((SessionInfoRecord) obj);
    }

    @Override
    public SessionInfoRecord liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SessionInfoRecord liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * allocationSize returns this total, so it has to equal the bytes that write emits for the
     * same record.
     */
    public long sizeOf(@NeverNull SessionInfoRecord sessionInfo) {
        // Passing a null record fails here with NullPointerException.
        sessionInfo.getClass();
        long size = FfiConverterString.INSTANCE.computeSize(sessionInfo.id);
        ULongConverter.INSTANCE.getClass();
        // The timestamp is written as an 8-byte long
        return size + 8 + FfiConverterString.INSTANCE.computeSize(sessionInfo.title) + FfiConverterString.INSTANCE.computeSize(sessionInfo.summary);
    }

    @NeverNull
    public SessionInfoRecord liftValue(@NeverNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NeverNull
    public SessionInfoRecord liftValueFromRustBuffer(@NeverNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NeverNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NeverNull SessionInfoRecord sessionInfo) {
        return lowerToRustBuffer(sessionInfo);
    }

    @NeverNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NeverNull SessionInfoRecord sessionInfo) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sessionInfo);
    }

    @Override
    @NeverNull
    public SessionInfoRecord read(@NeverNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        String id = FfiConverterString.INSTANCE.read(byteBuffer);
        ULongConverter.INSTANCE.getClass();
        long timestamp = byteBuffer.getLong();
        // Java evaluates constructor arguments left to right, so title is read before summary,
        // matching the write order. Swapping these two arguments would swap the fields.
        return new SessionInfoRecord(id, timestamp, FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SessionInfoRecord) obj);
    }

    public void write(@NeverNull SessionInfoRecord sessionInfo, @NeverNull ByteBuffer byteBuffer) {
        sessionInfo.getClass();
        byteBuffer.getClass();
        FfiConverterString.INSTANCE.write(sessionInfo.id, byteBuffer);
        ULongConverter.INSTANCE.getClass();
        // putLong and getLong follow the buffer's configured byte order, so the writing and
        // reading sides must share it.
        byteBuffer.putLong(sessionInfo.timestamp);
        FfiConverterString.INSTANCE.write(sessionInfo.title, byteBuffer);
        FfiConverterString.INSTANCE.write(sessionInfo.summary, byteBuffer);
    }

    public FfiConverterSessionInfoRecord(int i) {
    }
}
