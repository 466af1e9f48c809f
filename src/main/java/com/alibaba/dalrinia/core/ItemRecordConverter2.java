/*
 * Serializes DeviceItemState as its record, encoded by TaggedRecordConverter, followed by a
 * one-byte enabled flag. The write method stores 1 for true and 0 for false. The read method
 * decodes the record first, then hands the next byte to BooleanReader with BooleanConverter. The
 * allocationSizeOf method counts the record's size plus one for that byte.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.BooleanReader;
import unnamed.DeviceItemState;

public final class ItemRecordConverter2 implements FfiConverterRustBuffer {

    /**
     * Shared stateless instance.
     */
    @NonNull
    public static final ItemRecordConverter2 INSTANCE = new ItemRecordConverter2(0);

    public ItemRecordConverter2() {}

    @Override
    public DeviceItemState liftFfi(Object rawValue) {
        return (DeviceItemState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull
    public DeviceItemState liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public DeviceItemState lift(RustBuffer.ByValue value) {
        return (DeviceItemState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DeviceItemState value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceItemState) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DeviceItemState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public DeviceItemState readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public DeviceItemState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DeviceItemState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public void write(@NonNull DeviceItemState value, @NonNull ByteBuffer buf) {
        // The record goes first because read decodes it before the flag; the flag byte must come
        // immediately after it.
        TaggedRecordConverter.INSTANCE.write(value.record, buf);
        // the flag is written as a single byte
        buf.put((byte) (value.enabled ? 1 : 0));
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((DeviceItemState) value);
    }

    @Override
    @NonNull
    public DeviceItemState read(@NonNull ByteBuffer buf) {
        // Java evaluates the two arguments left to right, which keeps the record-then-flag order
        // that write produces.
        return new DeviceItemState(TaggedRecordConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    public long allocationSizeOf(@NonNull DeviceItemState value) {
        // For example, a record needing 12 bytes gives 13 with the flag.
        long size = TaggedRecordConverter.INSTANCE.allocationSize(value.record);
        return size + 1L;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DeviceItemState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DeviceItemState) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public ItemRecordConverter2(int unused) {}

}
