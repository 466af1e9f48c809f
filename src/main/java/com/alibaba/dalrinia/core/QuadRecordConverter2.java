package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.StoredSession;

/**
 * Encodes a StoredSession as four fields in a fixed order: bearerToken, cookies, qwenNoteToken, wsUserAffinity.
 * read, write and size must keep this order.
 */
public final class QuadRecordConverter2 implements FfiConverterRustBuffer {
    @NonNull3
    public static final QuadRecordConverter2 INSTANCE;

    public QuadRecordConverter2() {}

    @Override
    public StoredSession liftFfi(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StoredSession) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeRecord((StoredSession) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return recordAllocationSize((StoredSession) value);
    }

    @Override
    public StoredSession lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public StoredSession liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * The size is the sum of the four field sizes, with no record header. Each field converter
     * adds its own prefixes.
     */
    public long recordAllocationSize(@NonNull3 StoredSession storedSession) {
        StringConverter stringConverter = StringConverter.INSTANCE;
        long firstSize = stringConverter.size(storedSession.bearerToken);
        long withCookies = FfiConverterStoredCookieList.INSTANCE.serializedSize(storedSession.cookies) + firstSize;
        long withSummary = FfiConverterOptionalSummary.INSTANCE.computeSize(storedSession.qwenNoteToken) + withCookies;
        return stringConverter.size(storedSession.wsUserAffinity) + withSummary;
    }

    @NonNull3
    public StoredSession liftRecord(@NonNull3 RustBuffer.ByValue rbuf) {
        return (StoredSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull3
    public StoredSession liftRecordFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return (StoredSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerRecord(@NonNull3 StoredSession value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerRecordToBuffer(@NonNull3 StoredSession value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public StoredSession read(@NonNull3 ByteBuffer buf) {
        StringConverter stringConverter = StringConverter.INSTANCE;
        // Java evaluates the constructor arguments left to right, so the four reads happen in wire
        // order. Reordering the arguments would misread the buffer.
        return new StoredSession(stringConverter.read(buf), FfiConverterStoredCookieList.INSTANCE.read(buf), FfiConverterOptionalSummary.INSTANCE.read(buf), stringConverter.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((StoredSession) value);
    }

    /**
     * Must write in exactly the order that read consumes.
     */
    public void writeRecord(@NonNull3 StoredSession value, @NonNull3 ByteBuffer buf) {
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.write(value.bearerToken, buf);
        FfiConverterStoredCookieList.INSTANCE.writeList(value.cookies, buf);
        FfiConverterOptionalSummary.INSTANCE.write(value.qwenNoteToken, buf);
        stringConverter.write(value.wsUserAffinity, buf);
    }

    public QuadRecordConverter2(int marker) {}

    static {
        QuadRecordConverter2 instance = new QuadRecordConverter2(0);
        INSTANCE = instance;
    }
}
