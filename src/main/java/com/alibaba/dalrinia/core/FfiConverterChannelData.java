/*
 * Serializes RemoteResultProcessGroup values across the FFI boundary as a key string followed by a
 * sequence of item id strings. computeSize, writeValue and read must walk the fields in this same
 * order, because the buffer carries no field tags. Each of them hands one field to the string
 * converter and the other to the string-sequence converter. The many lift and lower entry points
 * only cast and delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.RemoteResultProcessGroup;

public final class FfiConverterChannelData implements FfiConverterRustBuffer {

    /**
     * Shared instance; the class has no fields, so one object can serve every caller.
     */
    @NonNull
    public static final FfiConverterChannelData INSTANCE = new FfiConverterChannelData(0);

    public FfiConverterChannelData() {
    }

    /**
     * The total is the key's encoded size plus the item id sequence's size, which matches what
     * writeValue emits.
     */
    public long computeSize(@NonNull RemoteResultProcessGroup value) {
        // getClass() on a null value throws NullPointerException before any size is summed.
        value.getClass();
        long size = FfiConverterString.INSTANCE.computeSize(value.key);
        return FfiConverterSequenceString.INSTANCE.allocationSize(value.itemIds) + size;
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((RemoteResultProcessGroup) value);
    }

    @NonNull
    public RemoteResultProcessGroup liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (RemoteResultProcessGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RemoteResultProcessGroup lift(Object value) {
        // The argument is cast to RustBuffer.ByValue, so lift expects a buffer, not a
        // RemoteResultProcessGroup.
        return (RemoteResultProcessGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @NonNull
    public RemoteResultProcessGroup liftRaw(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RemoteResultProcessGroup liftFromRustBuffer(RustBuffer.ByValue value) {
        return (RemoteResultProcessGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull RemoteResultProcessGroup value) {
        // Goes through lowerIntoRustBuffer(Object), which casts back and delegates to
        // FfiConverter.DefaultImpls with this converter.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull RemoteResultProcessGroup value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((RemoteResultProcessGroup) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((RemoteResultProcessGroup) value, buf);
    }

    public void writeValue(@NonNull RemoteResultProcessGroup value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The key must be written before itemIds, because read consumes them in the same order.
        FfiConverterString.INSTANCE.write(value.key, buf);
        FfiConverterSequenceString.INSTANCE.write(value.itemIds, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteResultProcessGroup) value);
    }

    @Override
    @NonNull
    public RemoteResultProcessGroup read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the key string is read from buf
        // before the item ids.
        return new RemoteResultProcessGroup(FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceString.INSTANCE.read(buf));
    }

    public FfiConverterChannelData(int i) {
    }
}
