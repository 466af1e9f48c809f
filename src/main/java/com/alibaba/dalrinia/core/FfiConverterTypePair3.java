package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.KeyResponse;
import unnamed.NonNull3;

/**
 * Converts a KeyResponse as two consecutive fields, its optional value and then its optional
 * failure. No tag or length is written between them.
 */
public final class FfiConverterTypePair3 implements FfiConverterRustBuffer {
    public FfiConverterTypePair3() {
    }

    /**
     * Shared instance. The class has no fields.
     */
    @NonNull3
    public static final FfiConverterTypePair3 INSTANCE = new FfiConverterTypePair3(0);

    /**
     * The total is just the sum of the two field sizes, because nothing else is written for the
     * pair.
     */
    public long allocationSize(@NonNull3 KeyResponse value) {
        return OptionalResponseValueConverter.INSTANCE.computeSize(value.value) + OptionalFailureConverter.INSTANCE.allocationSize(value.failure);
    }

    @NonNull3
    public KeyResponse liftValue(@NonNull3 RustBuffer.ByValue value) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public KeyResponse liftBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 KeyResponse value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerBuffer(@NonNull3 KeyResponse value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public KeyResponse read(@NonNull3 ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so value is read before failure,
        // matching the order used in write.
        return new KeyResponse(OptionalResponseValueConverter.INSTANCE.read(buf), OptionalFailureConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((KeyResponse) value);
    }

    @Override
    public KeyResponse lift(RustBuffer.ByValue byValue) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public KeyResponse liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (KeyResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (KeyResponse) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((KeyResponse) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((KeyResponse) value, buf);
    }

    /**
     * This field order must match read. Swapping the two calls would make each reader consume the
     * other field's bytes.
     */
    public void write(@NonNull3 KeyResponse value, @NonNull3 ByteBuffer buf) {
        OptionalResponseValueConverter.INSTANCE.writeValue(value.value, buf);
        OptionalFailureConverter.INSTANCE.writeTo(value.failure, buf);
    }

    public FfiConverterTypePair3(int i) {
    }
}
