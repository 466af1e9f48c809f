/*
 * Moves FeatureApplyMode values across the native boundary as four-byte integers. write stores
 * ordinal plus one and read subtracts one before looking the value up in values(), so an index
 * outside the enum is caught and reported. All RustBuffer conversions go through
 * FfiConverter.DefaultImpls, which works through read and write; the Object overloads exist to
 * satisfy the untyped interface and simply cast.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FeatureApplyModeConverter implements FfiConverterRustBuffer {

    /**
     * Shared instance created by the no-op int constructor.
     */
    @NonNull
    public static final FeatureApplyModeConverter INSTANCE = new FeatureApplyModeConverter(0);

    public FeatureApplyModeConverter() {
    }

    @Override
    public FeatureApplyMode lift(RustBuffer.ByValue value) {
        return (FeatureApplyMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeatureApplyMode) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FeatureApplyMode) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed result is not used, since each mode always occupies four bytes.
        allocationSize((FeatureApplyMode) value);
        return 4L;
    }

    @Override
    public FeatureApplyMode lift(Object value) {
        return (FeatureApplyMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FeatureApplyMode liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FeatureApplyMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FeatureApplyMode liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return (FeatureApplyMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FeatureApplyMode liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (FeatureApplyMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull FeatureApplyMode value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull FeatureApplyMode value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeatureApplyMode read(@NonNull ByteBuffer buf) {
        try {
            // For example, a stored 2 reads as the second declared mode, while 0 or a number past
            // the last mode gives an invalid index that the catch handles.
            return FeatureApplyMode.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Passes the out-of-range exception to ExceptionUtils2.throwAsRuntime with this
            // message instead of returning a mode.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FeatureApplyMode) value);
    }

    public void write(@NonNull FeatureApplyMode value, @NonNull ByteBuffer buf) {
        // Plus one keeps the written range starting at 1, matching the minus one in read.
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull FeatureApplyMode value) {
        return 4L;
    }

    public FeatureApplyModeConverter(int i) {
    }
}
