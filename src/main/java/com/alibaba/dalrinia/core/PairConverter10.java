package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Converts PairRecord2 as its two fields back to back, with no header or length. The first field
 * goes through OptionalVariantConverter and the second through FfiConverterOptionalFfiValue.
 */
public final class PairConverter10 implements FfiConverterRustBuffer {

    @NonNull3
    public static final PairConverter10 INSTANCE = new PairConverter10(0);

    public PairConverter10() {
    }

    @Override // FfiConverterRustBuffer
    public PairRecord2 lift(RustBuffer.ByValue value) {
        return (PairRecord2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PairRecord2) value);
    }

    @Override // FfiConverterRustBuffer
    public void write(Object value, ByteBuffer buf) {
        write((PairRecord2) value, buf);
    }

    @Override // FfiConverterRustBuffer
    public long allocationSize(Object value) {
        return allocationSize((PairRecord2) value);
    }

    @Override // FfiConverterRustBuffer
    public PairRecord2 lift(Object value) {
        return (PairRecord2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override // FfiConverterRustBuffer
    public PairRecord2 liftFromRustBuffer(RustBuffer.ByValue value) {
        return (PairRecord2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public void write(@NonNull3 PairRecord2 value, @NonNull3 ByteBuffer buf) {
        // The field order here is the wire layout, so read must consume the fields in the same
        // order.
        OptionalVariantConverter.INSTANCE.write(value.first, buf);
        FfiConverterOptionalFfiValue.INSTANCE.write(value.second, buf);
    }

    public long allocationSize(@NonNull3 PairRecord2 value) {
        long sizeA = OptionalVariantConverter.INSTANCE.allocationSize(value.first);
        // The size is the two field sizes added together, with no extra bytes for the pair itself.
        return FfiConverterOptionalFfiValue.INSTANCE.allocationSize(value.second) + sizeA;
    }

    @NonNull3
    public PairRecord2 liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public PairRecord2 liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 PairRecord2 value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 PairRecord2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull3
    @Override // FfiConverterRustBuffer
    public PairRecord2 read(@NonNull3 ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so first is read before second,
        // matching write. Splitting this into locals must keep that order.
        return new PairRecord2(OptionalVariantConverter.INSTANCE.read(buf), FfiConverterOptionalFfiValue.INSTANCE.read(buf));
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((PairRecord2) value);
    }

    public PairConverter10(int ignored) {
    }
}
