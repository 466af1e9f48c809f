package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ScheduleSessionGroupPageResult;

/**
 * Converts a ScheduleSessionGroupPageResult as two back-to-back fields, the nullable page and then
 * the optional failure. No tag or length is written around them.
 */
public final class FfiConverterTypePairAlt implements FfiConverterRustBuffer {
    public FfiConverterTypePairAlt() {
    }

    /**
     * Shared instance. The class has no fields.
     */
    @NonNull3
    public static final FfiConverterTypePairAlt INSTANCE = new FfiConverterTypePairAlt(0);

    /**
     * The size is the sum of both fields' sizes, because the pair itself adds no bytes.
     */
    public long allocationSize(@NonNull3 ScheduleSessionGroupPageResult value) {
        return NullablePageConverter.INSTANCE.allocationSize(value.value) + OptionalFailureConverter.INSTANCE.allocationSize(value.failure);
    }

    @NonNull3
    public ScheduleSessionGroupPageResult liftValue(@NonNull3 RustBuffer.ByValue value) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ScheduleSessionGroupPageResult liftBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ScheduleSessionGroupPageResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerBuffer(@NonNull3 ScheduleSessionGroupPageResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ScheduleSessionGroupPageResult read(@NonNull3 ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, so the page is read before the
        // failure. This matches the order used in write.
        return new ScheduleSessionGroupPageResult(NullablePageConverter.INSTANCE.read(buf), OptionalFailureConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleSessionGroupPageResult) value);
    }

    @Override
    public ScheduleSessionGroupPageResult lift(RustBuffer.ByValue byValue) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleSessionGroupPageResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleSessionGroupPageResult) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleSessionGroupPageResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleSessionGroupPageResult) value, buf);
    }

    /**
     * Order must match read: page first, then failure. Swapping them would make each reader decode
     * the other field's bytes and desynchronise the rest of the buffer.
     */
    public void write(@NonNull3 ScheduleSessionGroupPageResult value, @NonNull3 ByteBuffer buf) {
        NullablePageConverter.INSTANCE.writeValue(value.value, buf);
        OptionalFailureConverter.INSTANCE.writeTo(value.failure, buf);
    }

    public FfiConverterTypePairAlt(int i) {
    }
}
