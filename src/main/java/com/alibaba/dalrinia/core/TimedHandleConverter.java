/*
 * Serializes RustContentReference values for the FFI layer as an id string followed by offset and
 * length as 8-byte longs. writeTimedHandle, read and allocationSize share that layout. The lift
 * and lower variants delegate to FfiConverter.DefaultImpls with this converter. In
 * writeTimedHandle and allocationSize the ULongConverter is only dereferenced, and the longs go
 * straight through ByteBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.RustContentReference;

public final class TimedHandleConverter implements FfiConverter {
    @NonNull
    public static final TimedHandleConverter INSTANCE = new TimedHandleConverter(0);

    public TimedHandleConverter() {
    }

    @Override
    public RustContentReference lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustContentReference liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((RustContentReference) value);
    }

    @Override
    public RustContentReference liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((RustContentReference) value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RustContentReference) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeTimedHandle((RustContentReference) value, buffer);
    }

    public long allocationSize(@NonNull RustContentReference value) {
        value.getClass();
        // For example, an id whose string size is 10 gives 10 + 16 = 26 bytes.
        long size = FfiConverterString.INSTANCE.computeSize(value.id);
        ULongConverter uLongConverter = ULongConverter.INSTANCE;
        uLongConverter.getClass();
        uLongConverter.getClass();
        // two 8-byte values follow the string
        return size + 16L;
    }

    @NonNull
    public RustContentReference liftTimedHandle(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustContentReference liftTimedHandleDirect(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerTimedHandle(@NonNull RustContentReference handle) {
        return lowerToRustBuffer((Object) handle);
    }

    @NonNull
    public RustBuffer.ByValue lowerTimedHandleDirect(@NonNull RustContentReference handle) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, handle);
    }

    @Override
    @NonNull
    public RustContentReference read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Arguments are evaluated left to right: first the id, then offset through LongReader,
        // then length directly with getLong. This mirrors the write order.
        return new RustContentReference(FfiConverterString.INSTANCE.read(buffer), LongReader.readLong(ULongConverter.INSTANCE, buffer), buffer.getLong());
    }

    public void writeTimedHandle(@NonNull RustContentReference handle, @NonNull ByteBuffer buffer) {
        handle.getClass();
        buffer.getClass();
        FfiConverterString.INSTANCE.write(handle.id, buffer);
        ULongConverter uLongConverter = ULongConverter.INSTANCE;
        long offset = handle.offset;
        uLongConverter.getClass();
        // putLong writes the raw 64-bit value. Offset comes before length, which is the order read
        // depends on.
        buffer.putLong(offset);
        long length = handle.length;
        uLongConverter.getClass();
        buffer.putLong(length);
    }

    /**
     * INSTANCE is built through this constructor, and the int argument is ignored.
     */
    public TimedHandleConverter(int i) {
    }
}
