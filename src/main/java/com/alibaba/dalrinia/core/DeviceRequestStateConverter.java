package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Each enum value goes on the wire as a 4-byte int equal to its ordinal plus one. For example, the
 * first constant is written as 1. Reordering or inserting constants changes the encoding, so both
 * sides must keep the same order.
 */
public final class DeviceRequestStateConverter implements FfiConverterRustBuffer {

    @NonNull3
    public static final DeviceRequestStateConverter INSTANCE = new DeviceRequestStateConverter(0);

    public DeviceRequestStateConverter() {
    }

    @Override
    public DeviceRequestState lift(RustBuffer.ByValue value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceRequestState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DeviceRequestState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The size is always 4 bytes whatever the value, so the typed call's result is not needed.
        allocationSize((DeviceRequestState) value);
        return 4L;
    }

    @Override
    public DeviceRequestState lift(Object value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DeviceRequestState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public DeviceRequestState liftFromBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public DeviceRequestState liftFromRustBufferTyped(@NonNull3 RustBuffer.ByValue value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue toRustBuffer(@NonNull3 DeviceRequestState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull3 DeviceRequestState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public DeviceRequestState read(@NonNull3 ByteBuffer buf) {
        try {
            // 1 maps to index 0. A 0, a negative number or anything past the last constant gives a
            // bad index, and that index becomes a runtime exception below.
            return DeviceRequestState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DeviceRequestState) value);
    }

    public void write(@NonNull3 DeviceRequestState value, @NonNull3 ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull3 DeviceRequestState value) {
        return 4L;
    }

    public DeviceRequestStateConverter(int i) {
    }
}
