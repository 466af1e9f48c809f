/*
 * Encodes a ModelOption as its first string followed by its second, both through
 * FfiConverterString, with nothing else in the encoding. read, write and allocationSize all use
 * that one converter, fetched into a local variable. The Object overrides cast and forward to the
 * typed overloads, and the lift and lower paths hand this converter to the
 * FfiConverter.DefaultImpls helpers. Writing and reading must keep first before second for the
 * values to land in the right fields.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ModelOption;
import android.annotation.NonNull;

public final class FfiConverterRecordStringPair implements FfiConverter {

    /**
     * There are no instance fields, so one shared instance serves all callers.
     */
    @NonNull
    public static final FfiConverterRecordStringPair INSTANCE = new FfiConverterRecordStringPair(0);

    public FfiConverterRecordStringPair() {
    }

    @Override
    public ModelOption lift(RustBuffer.ByValue value) {
        return (ModelOption) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ModelOption) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ModelOption) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ModelOption) obj);
    }

    @Override
    public ModelOption liftFfi(Object obj) {
        return (ModelOption) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ModelOption liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ModelOption) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The record size is just the two string sizes added together. For example, strings needing 7
     * and 12 bytes give 19.
     */
    public long allocationSize(@NonNull ModelOption modelOption) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long size = ffiConverterString.allocationSize(modelOption.first);
        return ffiConverterString.allocationSize(modelOption.second) + size;
    }

    @NonNull
    public ModelOption liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ModelOption liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ModelOption value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@NonNull ModelOption obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ModelOption read(@NonNull ByteBuffer buf) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // The two reads run left to right, so the first string read becomes first. Both fields
        // share a type, so a swapped order here or in write would pass type checks and silently
        // exchange the values.
        return new ModelOption(ffiConverterString.read(buf), ffiConverterString.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ModelOption) obj);
    }

    /**
     * The order must match read: first, then second.
     */
    public void write(@NonNull ModelOption value, @NonNull ByteBuffer buf) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(value.first, buf);
        ffiConverterString.write(value.second, buf);
    }

    public FfiConverterRecordStringPair(int i) {
    }
}
