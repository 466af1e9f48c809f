/*
 * Encodes a SendRequest as three consecutive fields: an int pair through FfiConverterIntPair, an
 * optional task sort, and a string. read, valueAllocationSize and writeValue handle the fields in
 * that same order, and the RustBuffer lift and lower helpers build on them. The Object-typed
 * overrides cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SendRequest;

public final class FfiConverterTypeSendRequest implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeSendRequest INSTANCE = new FfiConverterTypeSendRequest(0);

    public FfiConverterTypeSendRequest() {
    }

    @NonNull
    public SendRequest liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SendRequest value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public SendRequest liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SendRequest value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SendRequest read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Arguments are evaluated left to right, so the buffer is consumed as int pair, task sort,
        // then text, the order writeValue uses.
        return new SendRequest(FfiConverterIntPair.INSTANCE.read(buf), FfiConverterOptionalScheduleTaskSort.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    public long valueAllocationSize(@NonNull SendRequest value) {
        value.getClass();
        // The int pair is counted as a fixed 8 bytes on the next line rather than by this call's
        // result, so the total is exact only while FfiConverterIntPair writes exactly 8 bytes.
        FfiConverterIntPair.INSTANCE.allocationSize(value.intPair);
        long allocationSize = FfiConverterOptionalScheduleTaskSort.INSTANCE.allocationSize(value.taskSort) + 8L;
        // Example: a 2-byte task sort encoding and a 20-byte text encoding give 8 + 2 + 20 = 30
        // bytes.
        return StringConverter.INSTANCE.allocationSize(value.text) + allocationSize;
    }

    public void writeValue(@NonNull SendRequest value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterIntPair.INSTANCE.writeValue(value.intPair, buf);
        FfiConverterOptionalScheduleTaskSort.INSTANCE.writeValue(value.taskSort, buf);
        // The text goes last, after the two fixed-order fields that read expects before it.
        StringConverter.INSTANCE.writeValue(value.text, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SendRequest) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((SendRequest) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return valueAllocationSize((SendRequest) value);
    }

    @Override
    public Object liftFfiValue(Object obj) {
        return (SendRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SendRequest liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SendRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public SendRequest lift(RustBuffer.ByValue byValue) {
        return (SendRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((SendRequest) obj);
    }

    public FfiConverterTypeSendRequest(int i) {
    }
}
