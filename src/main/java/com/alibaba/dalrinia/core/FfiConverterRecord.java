/*
 * Lifts and lowers DevicesSnapshot by passing each field in turn to its own converter over one
 * shared ByteBuffer. No length or separator sits between fields, so each sub-converter's read must
 * consume exactly what its write produced. The Object-typed overloads cast and delegate to the
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DevicesSnapshot;
import android.annotation.NonNull;

/**
 * Serializes DevicesSnapshot as seven fields in fixed order: state, names, connections,
 * freshness, lastFreshness, requests, exception. read, write and sizeOf must all keep that order.
 */
public final class FfiConverterRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterRecord instance = new FfiConverterRecord(0);

    public FfiConverterRecord() {
    }

    @Override
    public DevicesSnapshot lift(RustBuffer.ByValue value) {
        return (DevicesSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object object) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DevicesSnapshot) object);
    }

    @Override
    public void write(Object object, ByteBuffer buf) {
        write((DevicesSnapshot) object, buf);
    }

    @Override
    public long allocationSize(Object object) {
        return sizeOf((DevicesSnapshot) object);
    }

    @Override
    public DevicesSnapshot liftFfi(Object obj) {
        return (DevicesSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DevicesSnapshot liftFromRustBuffer(RustBuffer.ByValue obj) {
        return (DevicesSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, obj);
    }

    /**
     * The gateway and freshness converters are called, but their results are not used. Fixed
     * amounts are added instead: 4 for gateway, and 8 for the two freshness fields. Tracing it:
     * size is devices + 4, size1 is connections + size, size2 is requests + size1 + 8, and the
     * total is error + size2.
     */
    public long sizeOf(@NonNull DevicesSnapshot object) {
        object.getClass();
        DeviceGatewayStateConverter.INSTANCE.sizeOf(object.gateway);
        long size = FfiConverterConnectableDeviceSequence.INSTANCE.computeSize(object.devices) + 4L;
        long size1 = DeviceConnectionListConverter.INSTANCE.computeSize(object.connections) + size;
        DeviceListFreshnessConverter freshnessConverter = DeviceListFreshnessConverter.INSTANCE;
        freshnessConverter.computeSize(object.devicesFreshness);
        freshnessConverter.computeSize(object.connectionsFreshness);
        long size2 = DeviceConnectionRequestListConverter.INSTANCE.computeSize(object.requests) + (size1 + 8L);
        return NullableDevicesExceptionConverter.INSTANCE.sizeOfNullableException(object.error) + size2;
    }

    @NonNull
    public DevicesSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DevicesSnapshot liftRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DevicesSnapshot value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull DevicesSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DevicesSnapshot read(@NonNull ByteBuffer buf) {
        buf.getClass();
        DeviceListFreshnessConverter freshnessConverter;
        // Java evaluates constructor arguments from left to right, so the buffer is consumed in
        // field order. freshnessConverter is assigned inline in the fourth argument and reused for
        // the fifth.
        return new DevicesSnapshot(DeviceGatewayStateConverter.INSTANCE.read(buf), FfiConverterConnectableDeviceSequence.INSTANCE.read(buf), DeviceConnectionListConverter.INSTANCE.read(buf), (freshnessConverter = DeviceListFreshnessConverter.INSTANCE).read(buf),
                freshnessConverter.read(buf), DeviceConnectionRequestListConverter.INSTANCE.read(buf), NullableDevicesExceptionConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object object) {
        return lowerToRustBuffer((DevicesSnapshot) object);
    }

    /**
     * Writes in the same order that read consumes. Moving any line breaks decoding of the
     * remaining fields.
     */
    public void write(@NonNull DevicesSnapshot object, @NonNull ByteBuffer buf) {
        object.getClass();
        buf.getClass();
        DeviceGatewayStateConverter.INSTANCE.write(object.gateway, buf);
        FfiConverterConnectableDeviceSequence.INSTANCE.write(object.devices, buf);
        DeviceConnectionListConverter.INSTANCE.write(object.connections, buf);
        DeviceListFreshnessConverter freshnessConverter = DeviceListFreshnessConverter.INSTANCE;
        freshnessConverter.write(object.devicesFreshness, buf);
        freshnessConverter.write(object.connectionsFreshness, buf);
        DeviceConnectionRequestListConverter.INSTANCE.write(object.requests, buf);
        NullableDevicesExceptionConverter.INSTANCE.write(object.error, buf);
    }

    /**
     * The flags argument is ignored. This constructor builds the shared instance.
     */
    public FfiConverterRecord(int flags) {
    }
}
