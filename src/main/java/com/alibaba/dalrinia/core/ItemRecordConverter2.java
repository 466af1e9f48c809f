package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.BooleanReader;
import unnamed.DeviceItemState;

/**
 * Serialises DeviceItemState as its record followed by one byte for enabled. The order in write,
 * read and allocationSizeOf must agree.
 */
public final class ItemRecordConverter2 implements FfiConverterRustBuffer {

    @NonNull3
    public static final ItemRecordConverter2 INSTANCE = new ItemRecordConverter2(0);

    public ItemRecordConverter2() {}

    @Override
    public DeviceItemState liftFfi(Object rawValue) {
        return (DeviceItemState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull3
    public DeviceItemState liftValue(@NonNull3 RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public DeviceItemState lift(RustBuffer.ByValue value) {
        return (DeviceItemState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 DeviceItemState value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceItemState) value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 DeviceItemState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull3
    public DeviceItemState readFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public DeviceItemState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DeviceItemState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public void write(@NonNull3 DeviceItemState value, @NonNull3 ByteBuffer buf) {
        // The record goes first, because read consumes it before the flag byte.
        TaggedRecordConverter.INSTANCE.write(value.record, buf);
        // the flag is written as a single byte
        buf.put((byte) (value.enabled ? 1 : 0));
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((DeviceItemState) value);
    }

    @Override
    @NonNull3
    public DeviceItemState read(@NonNull3 ByteBuffer buf) {
        // The record is read before the flag, matching write. The flag is the last byte consumed.
        return new DeviceItemState(TaggedRecordConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    public long allocationSizeOf(@NonNull3 DeviceItemState value) {
        // The size adds 1 for the flag byte. For example, a record of 20 bytes gives 21.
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

    public ItemRecordConverter2(int unused) {}

}
