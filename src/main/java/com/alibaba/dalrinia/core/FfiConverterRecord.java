package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeviceSnapshotRecord;
import unnamed.NonNull3;

/**
 * Serializes DeviceSnapshotRecord as seven fields in fixed order: state, names, connections,
 * freshness, lastFreshness, requests, exception. read, write and sizeOf must all keep that order.
 */
public final class FfiConverterRecord implements FfiConverter {
    @NonNull3
    public static final FfiConverterRecord instance = new FfiConverterRecord(0);

    public FfiConverterRecord() {
    }

    @Override
    public DeviceSnapshotRecord lift(RustBuffer.ByValue value) {
        return (DeviceSnapshotRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object object) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceSnapshotRecord) object);
    }

    @Override
    public void write(Object object, ByteBuffer buf) {
        write((DeviceSnapshotRecord) object, buf);
    }

    @Override
    public long allocationSize(Object object) {
        return sizeOf((DeviceSnapshotRecord) object);
    }

    @Override
    public DeviceSnapshotRecord liftFfi(Object obj) {
        return (DeviceSnapshotRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DeviceSnapshotRecord liftFromRustBuffer(RustBuffer.ByValue obj) {
        return (DeviceSnapshotRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, obj);
    }

    /**
     * state is counted as a fixed 4 bytes and the two freshness values as 8 together; their
     * computed sizes are discarded. For example, names 10, connections 20, requests 6 and
     * exception 1 give 4 + 10 + 20 + 8 + 6 + 1 = 49.
     */
    public long sizeOf(@NonNull3 DeviceSnapshotRecord object) {
        object.getClass();
        DeviceGatewayStateConverter.INSTANCE.sizeOf(object.state);
        long size = SequenceConverter.INSTANCE.computeSize(object.names) + 4L;
        long size1 = DeviceConnectionListConverter.INSTANCE.computeSize(object.connections) + size;
        DeviceListFreshnessConverter freshnessConverter = DeviceListFreshnessConverter.Companion;
        // If either freshness type stops being 4 bytes, the constant 8 added below must change
        // with it.
        freshnessConverter.computeSize(object.freshness);
        freshnessConverter.computeSize(object.lastFreshness);
        long size2 = DeviceConnectionRequestListConverter.INSTANCE.computeSize(object.requests) + (size1 + 8L);
        return NullableDevicesExceptionConverter.INSTANCE.sizeOfNullableException(object.exception) + size2;
    }

    @NonNull3
    public DeviceSnapshotRecord liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public DeviceSnapshotRecord liftRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 DeviceSnapshotRecord value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerRustBuffer(@NonNull3 DeviceSnapshotRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public DeviceSnapshotRecord read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        DeviceListFreshnessConverter freshnessConverter;
        // Java evaluates constructor arguments left to right. The buffer is therefore consumed in
        // write order, with freshness read before lastFreshness from the same converter.
        return new DeviceSnapshotRecord(DeviceGatewayStateConverter.INSTANCE.read(buf), SequenceConverter.INSTANCE.read(buf), DeviceConnectionListConverter.INSTANCE.read(buf), (freshnessConverter = DeviceListFreshnessConverter.Companion).read(buf),
                freshnessConverter.read(buf), DeviceConnectionRequestListConverter.INSTANCE.read(buf), NullableDevicesExceptionConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object object) {
        return lowerToRustBuffer((DeviceSnapshotRecord) object);
    }

    /**
     * The field order here defines the wire layout that read and sizeOf depend on.
     */
    public void write(@NonNull3 DeviceSnapshotRecord object, @NonNull3 ByteBuffer buf) {
        object.getClass();
        buf.getClass();
        DeviceGatewayStateConverter.INSTANCE.write(object.state, buf);
        SequenceConverter.INSTANCE.write(object.names, buf);
        DeviceConnectionListConverter.INSTANCE.write(object.connections, buf);
        DeviceListFreshnessConverter freshnessConverter = DeviceListFreshnessConverter.Companion;
        freshnessConverter.write(object.freshness, buf);
        freshnessConverter.write(object.lastFreshness, buf);
        DeviceConnectionRequestListConverter.INSTANCE.write(object.requests, buf);
        NullableDevicesExceptionConverter.INSTANCE.write(object.exception, buf);
    }

    public FfiConverterRecord(int flags) {
    }
}
