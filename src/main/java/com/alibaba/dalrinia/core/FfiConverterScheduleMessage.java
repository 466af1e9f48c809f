/*
 * Converts ScheduleMessage, whose single string field is message, for the FFI byte layout. Its
 * encoding is exactly that string as FfiConverterString writes it, with no header or extra bytes.
 * As a result, write, read and allocationSize each make one FfiConverterString call. The
 * Object-typed overrides cast and forward to the typed overloads or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleMessage;

public final class FfiConverterScheduleMessage implements FfiConverter {
    /**
     * Shared stateless instance, created through the constructor that ignores its int.
     */
    @NonNull
    public static final FfiConverterScheduleMessage INSTANCE = new FfiConverterScheduleMessage(0);

    public FfiConverterScheduleMessage() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ScheduleMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleMessage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleMessage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleMessage) value);
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        return (ScheduleMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ScheduleMessage value) {
        // No bytes are added on top: the record's size is its one string's size as
        // FfiConverterString computes it.
        return FfiConverterString.INSTANCE.computeSize(value.message);
    }

    public @NonNull ScheduleMessage liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull ScheduleMessage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleMessage value) {
        // This passes through the Object-typed lowerIntoRustBuffer, which casts and calls the same
        // DefaultImpls helper as lowerValueIntoRustBuffer.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduleMessage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull ScheduleMessage read(@NonNull ByteBuffer buf) {
        String message = FfiConverterString.INSTANCE.read(buf);
        // The record is built with its no-argument constructor and its field is filled afterwards,
        // so message is assigned only after the whole string has been read.
        ScheduleMessage result = new ScheduleMessage();
        result.message = message;
        return result;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleMessage) value);
    }

    public void write(@NonNull ScheduleMessage value, @NonNull ByteBuffer buf) {
        // Must mirror read and allocationSize. A field added to ScheduleMessage would need to be
        // written here, read in read and counted in allocationSize, all in the same order.
        FfiConverterString.INSTANCE.write(value.message, buf);
    }

    /**
     * The int parameter is unused.
     */
    public FfiConverterScheduleMessage(int i) {
    }
}
