/*
 * Serializes ScheduleTaskEditSupport as two consecutive values, trigger then target, both encoded
 * by SealedVariantConverter, with no tag or length of its own. The record's size is therefore the
 * sum of the two parts. read can only split them correctly if each SealedVariantConverter read
 * ends where the next value begins. Lift and lower go through FfiConverter.DefaultImpls with the
 * shared INSTANCE, and the Object overloads cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTaskEditSupport;

public final class FfiConverterPair2 implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterPair2 INSTANCE = new FfiConverterPair2(0);

    public FfiConverterPair2() {
    }

    @Override
    public ScheduleTaskEditSupport lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTaskEditSupport) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleTaskEditSupport) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleTaskEditSupport) value);
    }

    @Override
    public ScheduleTaskEditSupport lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleTaskEditSupport liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Sum of both parts, each sized by the same converter; a trigger of 8 bytes and a target of 12
     * give 20.
     */
    public long allocationSize(@NonNull ScheduleTaskEditSupport value) {
        SealedVariantConverter converter = SealedVariantConverter.INSTANCE;
        long firstSize = converter.allocationSize(value.trigger);
        return converter.allocationSize(value.target) + firstSize;
    }

    @NonNull
    public ScheduleTaskEditSupport liftValue(@NonNull RustBuffer.ByValue value) {
        return (ScheduleTaskEditSupport) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleTaskEditSupport liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ScheduleTaskEditSupport) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleTaskEditSupport value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduleTaskEditSupport value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleTaskEditSupport read(@NonNull ByteBuffer buf) {
        SealedVariantConverter converter = SealedVariantConverter.INSTANCE;
        // Java evaluates the two arguments left to right, so the first value read becomes the
        // first constructor argument. Because write puts trigger first, the constructor must take
        // trigger first as well.
        return new ScheduleTaskEditSupport(converter.read(buf), converter.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleTaskEditSupport) value);
    }

    public void write(@NonNull ScheduleTaskEditSupport value, @NonNull ByteBuffer buf) {
        SealedVariantConverter converter = SealedVariantConverter.INSTANCE;
        // Order matters here: trigger must precede target for read to reassemble the pair
        // correctly.
        converter.write(value.trigger, buf);
        converter.write(value.target, buf);
    }

    public FfiConverterPair2(int unused) {
    }
}
