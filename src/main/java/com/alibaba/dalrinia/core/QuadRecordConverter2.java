/*
 * Converts a StoredSession to and from four consecutive encoded fields, delegating each field to
 * its own converter: StringConverter for bearerToken and wsUserAffinity,
 * FfiConverterStoredCookieList for cookies, and FfiConverterOptionalSummary for qwenNoteToken.
 * recordAllocationSize sums the four field sizes. writeRecord writes the fields one after another,
 * and read consumes them in the same sequence to call the StoredSession constructor. The
 * RustBuffer-level lift and lower methods pass this converter to FfiConverter.DefaultImpls, while
 * write and allocationSize cast the Object and forward to writeRecord and recordAllocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.StoredSession;

/**
 * Encodes a StoredSession as four fields in a fixed order: bearerToken, cookies, qwenNoteToken, wsUserAffinity.
 * read, write and size must keep this order.
 */
public final class QuadRecordConverter2 implements FfiConverterRustBuffer {
    @NonNull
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

    public long recordAllocationSize(@NonNull StoredSession storedSession) {
        // Each step adds one field's size to the running total, so the result is the combined
        // width of the four fields. For example, string sizes of 20 and 10, a cookie list of 50
        // and an optional token of 1 give 81.
        StringConverter stringConverter = StringConverter.INSTANCE;
        long firstSize = stringConverter.size(storedSession.bearerToken);
        long withCookies = FfiConverterStoredCookieList.INSTANCE.serializedSize(storedSession.cookies) + firstSize;
        long withSummary = FfiConverterOptionalSummary.INSTANCE.computeSize(storedSession.qwenNoteToken) + withCookies;
        return stringConverter.size(storedSession.wsUserAffinity) + withSummary;
    }

    @NonNull
    public StoredSession liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        return (StoredSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public StoredSession liftRecordFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (StoredSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@NonNull StoredSession value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecordToBuffer(@NonNull StoredSession value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public StoredSession read(@NonNull ByteBuffer buf) {
        StringConverter stringConverter = StringConverter.INSTANCE;
        // The constructor arguments are evaluated left to right, which makes the four reads
        // consume the buffer in the order writeRecord produced. Swapping the two string arguments
        // would still compile but would exchange bearerToken and wsUserAffinity.
        return new StoredSession(stringConverter.read(buf), FfiConverterStoredCookieList.INSTANCE.read(buf), FfiConverterOptionalSummary.INSTANCE.read(buf), stringConverter.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((StoredSession) value);
    }

    public void writeRecord(@NonNull StoredSession value, @NonNull ByteBuffer buf) {
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.write(value.bearerToken, buf);
        // The cookie list uses writeList here, serializedSize for sizing and read for decoding, so
        // all three FfiConverterStoredCookieList entry points must agree on the layout.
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
