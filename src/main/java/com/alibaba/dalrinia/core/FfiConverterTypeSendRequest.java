package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.SendRequest;

/**
 * Encodes the request as the int pair, then the optional task sort, then the text. Read, write and
 * size must all follow this same field order.
 */
public final class FfiConverterTypeSendRequest implements FfiConverterRustBuffer {

    @NonNull3
    public static final FfiConverterTypeSendRequest INSTANCE = new FfiConverterTypeSendRequest(0);

    public FfiConverterTypeSendRequest() {
    }

    @NonNull3
    public SendRequest liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 SendRequest value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public SendRequest liftValue(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 SendRequest value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public SendRequest read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the three reads consume the
        // buffer in the order writeValue wrote the fields.
        return new SendRequest(FfiConverterIntPair.INSTANCE.read(buf), FfiConverterOptionalScheduleTaskSort.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    public long valueAllocationSize(@NonNull3 SendRequest value) {
        value.getClass();
        // The result of this call is not used. The pair is counted as a fixed 8 bytes on the next
        // line.
        FfiConverterIntPair.INSTANCE.allocationSize(value.intPair);
        // The total is 8 bytes for the pair plus the optional sort's size plus the text's size.
        // With a 5-byte sort and a 12-byte text, that is 25.
        long allocationSize = FfiConverterOptionalScheduleTaskSort.INSTANCE.allocationSize(value.taskSort) + 8L;
        return StringConverter.INSTANCE.allocationSize(value.text) + allocationSize;
    }

    public void writeValue(@NonNull3 SendRequest value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Reordering these writes breaks read, which expects the pair first and the text last.
        FfiConverterIntPair.INSTANCE.writeValue(value.intPair, buf);
        FfiConverterOptionalScheduleTaskSort.INSTANCE.writeValue(value.taskSort, buf);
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
