/*
 * The sessions sequence is delegated to FfiConverterSequenceTypeDesktopRemoteSession. After it,
 * windowId and createdAt are put with putLong and rank with putInt, and read takes them back in
 * that order. Because the trailing fields are fixed-width, sizeOf needs only the sequence's size
 * plus a constant. Lifting and lowering pass through FfiConverter.DefaultImpls on a shared
 * INSTANCE that holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongReader;
import unnamed.SessionList;
import android.annotation.NonNull;

/**
 * Encodes a SessionList as its sessions sequence followed by three fixed-width numbers.
 */
public final class WindowConverter implements FfiConverter {

    @NonNull
    public static final WindowConverter INSTANCE = new WindowConverter(0);

    public WindowConverter() {
    }

    @Override
    public SessionList lift(RustBuffer.ByValue byValue) {
        return (SessionList) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        // Casts to SessionList before lowering, so passing any other type throws
        // ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionList) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((SessionList) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((SessionList) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        // The argument is cast to RustBuffer.ByValue, so any other type throws ClassCastException.
        return (SessionList) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SessionList liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SessionList) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The size is the sequence's size plus 20. For example, a sequence sized 4 bytes gives 24.
     */
    public long sizeOf(@NonNull SessionList windowRecord) {
        // windowId and createdAt (8 bytes each) plus rank (4 bytes)
        return FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.sizeOf(windowRecord.sessions) + 20L;
    }

    @NonNull
    public SessionList liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (SessionList) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SessionList liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (SessionList) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionList windowRecord) {
        return lowerIntoRustBuffer(windowRecord);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SessionList windowRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, windowRecord);
    }

    @Override
    @NonNull
    public SessionList read(@NonNull ByteBuffer byteBuffer) {
        // The first trailing number is read through LongReader with ULongConverter, and the other
        // two with getLong and getInt. Left-to-right argument evaluation keeps the sequence read
        // ahead of all three numbers.
        return new SessionList(FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.read(byteBuffer), LongReader.read(ULongConverter.INSTANCE, byteBuffer), byteBuffer.getLong(), byteBuffer.getInt());
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((SessionList) obj);
    }

    public void writeValue(@NonNull SessionList windowRecord, @NonNull ByteBuffer byteBuffer) {
        // The sessions go first, so the fixed-width fields always sit at the end of the encoding.
        FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE.writeValue(windowRecord.sessions, byteBuffer);
        byteBuffer.putLong(windowRecord.windowId);
        byteBuffer.putLong(windowRecord.createdAt);
        // rank fills the last 4 bytes. Widening it to a long would mean raising sizeOf's constant
        // from 20 to 24 and changing the getInt in read.
        byteBuffer.putInt(windowRecord.rank);
    }

    public WindowConverter(int i) {
    }
}
