/*
 * Serializes a FeaturePolicyValue record for the native boundary as its fields in a fixed order:
 * the id string, the enabled flag as one byte, the value source, then the apply mode. Each field
 * except the flag goes through its own converter. read must consume the fields in the same order
 * that write emits them, and allocationSize totals the space they need. The untyped interface
 * methods cast and forward to the typed ones.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.FeaturePolicyValue;
import android.annotation.NonNull;

public final class RecordConverter10 implements FfiConverter {
    @NonNull
    public static final RecordConverter10 INSTANCE = new RecordConverter10(0);

    public RecordConverter10() {}

    @Override
    public FeaturePolicyValue liftBuffer(RustBuffer.ByValue value) {
        return (FeaturePolicyValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeaturePolicyValue) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((FeaturePolicyValue) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((FeaturePolicyValue) value);
    }

    @Override
    public FeaturePolicyValue lift(Object value) {
        return (FeaturePolicyValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FeaturePolicyValue liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FeaturePolicyValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FeaturePolicyValue value) {
        long size = StringConverter.INSTANCE.allocationSize(value.id);
        // The results of these two calls are discarded, and their space is counted in the constant
        // added below. For example, an id the string converter sizes at 10 bytes gives a total of
        // 19.
        FfiConverterTypeFeatureValueSource.INSTANCE.sizeOf(value.source);
        FeatureApplyModeConverter.INSTANCE.allocationSize(value.applyMode);
        // one byte for the flag and four bytes for each kind
        return size + 9L;
    }

    @NonNull
    public FeaturePolicyValue liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FeaturePolicyValue liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FeaturePolicyValue value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull FeaturePolicyValue value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeaturePolicyValue read(@NonNull ByteBuffer buffer) {
        // Constructor arguments are evaluated left to right, so each converter reads its field
        // from the buffer in turn: id, enabled, source, then applyMode. This must match the order
        // in write.
        return new FeaturePolicyValue(StringConverter.INSTANCE.read(buffer), BooleanReader.read(BooleanConverter.INSTANCE, buffer),
                FfiConverterTypeFeatureValueSource.INSTANCE.read(buffer), FeatureApplyModeConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FeaturePolicyValue) value);
    }

    /**
     * The field order here defines the layout read consumes, so changing it in one place requires
     * the same change in the other.
     */
    public void write(@NonNull FeaturePolicyValue value, @NonNull ByteBuffer buffer) {
        StringConverter.INSTANCE.write(value.id, buffer);
        // the flag is written as a single byte
        int flag = value.enabled ? 1 : 0;
        buffer.put((byte) flag);
        FfiConverterTypeFeatureValueSource.INSTANCE.writeValue(value.source, buffer);
        FeatureApplyModeConverter.INSTANCE.write(value.applyMode, buffer);
    }

    public RecordConverter10(int unused) {}
}
