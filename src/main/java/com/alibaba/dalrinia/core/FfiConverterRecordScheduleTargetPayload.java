/*
 * Converts ScheduleTargetPayload2 records to and from bytes for the foreign-function boundary as
 * thirteen fields written back to back with no header. Nine of the fields are strings handled by
 * StringConverter. The other four go through the nullable variant, nullable boolean, optional
 * string list and nullable list converters. allocationSize, write and read each walk the same
 * fields in the same order, so adding, removing or reordering a field means changing all three
 * together. Object-typed overrides cast and forward to the typed overloads, while lift and lower
 * run through the FfiConverter default implementations.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.NonNull;
import unnamed.ScheduleTargetPayload2;

public final class FfiConverterRecordScheduleTargetPayload implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterRecordScheduleTargetPayload INSTANCE = new FfiConverterRecordScheduleTargetPayload(0);

    public FfiConverterRecordScheduleTargetPayload() {
    }

    @Override
    public ScheduleTargetPayload2 lift(RustBuffer.ByValue value) {
        return (ScheduleTargetPayload2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTargetPayload2) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleTargetPayload2) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleTargetPayload2) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return (ScheduleTargetPayload2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleTargetPayload2 liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleTargetPayload2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ScheduleTargetPayload2 value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The converter is held in a local only to shorten the long sum below. It is the same
        // StringConverter.INSTANCE that read and write use.
        StringConverter stringConverter = StringConverter.INSTANCE;
        // The record size is the sum of each field's encoded size, taken in write order. Because
        // the record has no header or flag of its own, nothing is added beyond the thirteen field
        // sizes.
        return stringConverter.size(value.agentId) + stringConverter.size(value.prompt) + stringConverter.size(value.mode) + stringConverter.size(value.sessionName) + NullableScheduleVariantConverter.INSTANCE.sizeOf(value.variant) + NullableBooleanConverter.INSTANCE.booleanAllocationSize(value.enableMultiSession) + stringConverter.size(value.childSessionMode) + OptionalStringListConverter.INSTANCE.serializedSize(value.requiredConnectors) + NullableListConverter.INSTANCE.allocationSize(value.files) + stringConverter.size(value.deliveryMode) + stringConverter.size(value.deviceId) + stringConverter.size(value.deviceName) + stringConverter.size(value.sessionId);
    }

    @NonNull
    public ScheduleTargetPayload2 liftTyped(@NonNull RustBuffer.ByValue value) {
        return (ScheduleTargetPayload2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleTargetPayload2 liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (ScheduleTargetPayload2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ScheduleTargetPayload2 value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ScheduleTargetPayload2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleTargetPayload2 read(@NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        // Arguments are evaluated left to right, so each converter takes its bytes from buf in
        // turn. The constructor's parameter order must therefore match the field order in write,
        // or later fields would be decoded from the wrong bytes.
        return new ScheduleTargetPayload2(StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), NullableScheduleVariantConverter.INSTANCE.read(buf), NullableBooleanConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), OptionalStringListConverter.INSTANCE.read(buf), NullableListConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleTargetPayload2) value);
    }

    public void write(@NonNull ScheduleTargetPayload2 value, @NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(buf, "buf");
        // No space check is made between these writes. buf is expected to be sized with
        // allocationSize first, so that all thirteen fields fit.
        StringConverter.INSTANCE.write(value.agentId, buf);
        StringConverter.INSTANCE.write(value.prompt, buf);
        StringConverter.INSTANCE.write(value.mode, buf);
        StringConverter.INSTANCE.write(value.sessionName, buf);
        // The four nullable or optional fields sit in fixed positions among the strings: variant
        // and enableMultiSession come after sessionName, and requiredConnectors and files come
        // after childSessionMode. Read expects exactly these positions.
        NullableScheduleVariantConverter.INSTANCE.write(value.variant, buf);
        NullableBooleanConverter.INSTANCE.writeBoolean(value.enableMultiSession, buf);
        StringConverter.INSTANCE.write(value.childSessionMode, buf);
        OptionalStringListConverter.INSTANCE.write(value.requiredConnectors, buf);
        NullableListConverter.INSTANCE.write(value.files, buf);
        StringConverter.INSTANCE.write(value.deliveryMode, buf);
        StringConverter.INSTANCE.write(value.deviceId, buf);
        StringConverter.INSTANCE.write(value.deviceName, buf);
        StringConverter.INSTANCE.write(value.sessionId, buf);
    }

    // Used to create the shared INSTANCE.
    public FfiConverterRecordScheduleTargetPayload(int marker) {
    }
}
