/*
 * Converts a SessionListPage to and from bytes: the item list encoded by
 * SessionListItemListConverter, then total, offset and limit as three 8-byte longs. read,
 * writeValue and computeSize follow that same order. The Object-typed overrides cast and forward
 * to them or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.SessionListPage;

public final class FfiConverterTimedRecord implements FfiConverter {

    /**
     * Stateless singleton created through the marker constructor.
     */
    @NonNull
    public static final FfiConverterTimedRecord INSTANCE = new FfiConverterTimedRecord(0);

    public FfiConverterTimedRecord() {
    }

    @Override
    public SessionListPage lift(RustBuffer.ByValue byValue) {
        return (SessionListPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionListPage) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((SessionListPage) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((SessionListPage) value);
    }

    /**
     * The argument must be a RustBuffer.ByValue, or the cast throws ClassCastException.
     */
    @Override
    public SessionListPage liftFfi(Object value) {
        return (SessionListPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SessionListPage liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SessionListPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SessionListPage liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (SessionListPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public SessionListPage liftRaw(@NonNull RustBuffer.ByValue rbuf) {
        return (SessionListPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionListPage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull SessionListPage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SessionListPage read(@NonNull ByteBuffer buf) {
        // Arguments follow the written order: items, then total through LongReader, then offset
        // and limit as plain getLong calls; swapping the last two would silently exchange offset
        // and limit, since both are bare longs.
        return new SessionListPage(SessionListItemListConverter.INSTANCE.read(buf), LongReader.readLong(ULongConverter.INSTANCE, buf), buf.getLong(), buf.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SessionListPage) value);
    }

    public void writeValue(@NonNull SessionListPage value, @NonNull ByteBuffer buf) {
        // Items are written first, so the three longs begin wherever the list encoding ends.
        SessionListItemListConverter.INSTANCE.writeItems(value.items, buf);
        ULongConverter ffiLongConverter = ULongConverter.INSTANCE;
        long total = value.total;
        ffiLongConverter.getClass();
        // total, offset and limit each go out as a raw 8-byte putLong, in the order read consumes
        // them.
        buf.putLong(total);
        long offset = value.offset;
        ffiLongConverter.getClass();
        buf.putLong(offset);
        long limit = value.limit;
        ffiLongConverter.getClass();
        buf.putLong(limit);
    }

    public long computeSize(@NonNull SessionListPage value) {
        // Worked example: items taking 40 bytes give 40 + 24 = 64 bytes in all.
        long itemsSize = SessionListItemListConverter.INSTANCE.allocationSizeOfItems(value.items);
        ULongConverter ffiLongConverter = ULongConverter.INSTANCE;
        ffiLongConverter.getClass();
        ffiLongConverter.getClass();
        ffiLongConverter.getClass();
        // three 8-byte longs follow the items
        return itemsSize + 24L;
    }

    // The argument is ignored; this constructor creates INSTANCE.
    public FfiConverterTimedRecord(int marker) {
    }
}
