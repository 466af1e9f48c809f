/*
 * Serializes a ScheduleTargetPayload as its nine fields written back to back with no record
 * header: agentId, prompt, mode and sessionName through Companion, then variant,
 * enableMultiSession, childSessionMode through Companion, requiredConnectors and files.
 * allocationSize, write and read list these fields in the same order with the same converter for
 * each. A change to one of the three has to be made in all of them, or later fields are parsed
 * from the wrong bytes. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTargetPayload;

public final class FfiConverterRecordNineFields implements FfiConverter {
    /**
     * Single shared instance; the converter has no fields of its own.
     */
    @NonNull
    public static final FfiConverterRecordNineFields INSTANCE = new FfiConverterRecordNineFields(0);

    public FfiConverterRecordNineFields() {}

    @Override
    public ScheduleTargetPayload lift(RustBuffer.ByValue value) {
        return (ScheduleTargetPayload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTargetPayload) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((ScheduleTargetPayload) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleTargetPayload) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ScheduleTargetPayload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleTargetPayload liftBuffer(RustBuffer.ByValue buffer) {
        return (ScheduleTargetPayload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    public long allocationSize(@NonNull ScheduleTargetPayload value) {
        // Total is the sum of each field's size taken from the same converter that write uses for
        // it, with nothing added for the record itself.
        long sumSizeTempVar = 0L;
        sumSizeTempVar += Companion.INSTANCE.size(value.agentId);
        sumSizeTempVar += Companion.INSTANCE.size(value.prompt);
        sumSizeTempVar += Companion.INSTANCE.size(value.mode);
        sumSizeTempVar += Companion.INSTANCE.size(value.sessionName);
        // From here the nullable and list fields use their own converters; each size call must
        // pair with the write call for the same field below.
        sumSizeTempVar += NullableScheduleVariantConverter.INSTANCE.sizeOf(value.variant);
        sumSizeTempVar += NullableBooleanConverter.INSTANCE.booleanAllocationSize(value.enableMultiSession);
        // childSessionMode goes back to Companion and sits seventh, between the flag and the
        // connector list, in all three methods.
        sumSizeTempVar += Companion.INSTANCE.size(value.childSessionMode);
        sumSizeTempVar += OptionalStringListConverter.INSTANCE.serializedSize(value.requiredConnectors);
        sumSizeTempVar += NullableListConverter.INSTANCE.allocationSize(value.files);
        return sumSizeTempVar;
    }

    @NonNull
    public ScheduleTargetPayload liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleTargetPayload liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleTargetPayload value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ScheduleTargetPayload value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleTargetPayload read(@NonNull ByteBuffer buffer) {
        // Constructor arguments are evaluated left to right, so the nine reads consume the buffer
        // in write's order. The five Companion reads are told apart only by position, so moving
        // one swaps field values without any error.
        return new ScheduleTargetPayload(
                Companion.INSTANCE.read(buffer),
                Companion.INSTANCE.read(buffer),
                Companion.INSTANCE.read(buffer),
                Companion.INSTANCE.read(buffer),
                NullableScheduleVariantConverter.INSTANCE.read(buffer),
                NullableBooleanConverter.INSTANCE.read(buffer),
                Companion.INSTANCE.read(buffer),
                OptionalStringListConverter.INSTANCE.read(buffer),
                NullableListConverter.INSTANCE.read(buffer)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduleTargetPayload) value);
    }

    public void write(@NonNull ScheduleTargetPayload value, @NonNull ByteBuffer buffer) {
        // read hands the values to the constructor in this order, so the write order must keep
        // matching that argument order.
        Companion.INSTANCE.write(value.agentId, buffer);
        Companion.INSTANCE.write(value.prompt, buffer);
        Companion.INSTANCE.write(value.mode, buffer);
        Companion.INSTANCE.write(value.sessionName, buffer);
        // The nullable converters carry their own encoding of absence, so a null variant, flag,
        // list or file list is written here without any extra check.
        NullableScheduleVariantConverter.INSTANCE.write(value.variant, buffer);
        NullableBooleanConverter.INSTANCE.writeBoolean(value.enableMultiSession, buffer);
        Companion.INSTANCE.write(value.childSessionMode, buffer);
        OptionalStringListConverter.INSTANCE.write(value.requiredConnectors, buffer);
        NullableListConverter.INSTANCE.write(value.files, buffer);
    }

    /**
     * Constructor used by INSTANCE; its int argument is ignored.
     */
    public FfiConverterRecordNineFields(int i) {}
}
