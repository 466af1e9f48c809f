/*
 * Encodes a scheduled task row as a fixed sequence of fields. Four required strings come first,
 * then a nullable value handled by NullableAuthCredentialConverter, two optional strings, and a
 * value handled by FfiConverterTypeTaskTarget. Seven one-byte flags close the record.
 * allocationSizeOf, writeValue and read list the fields in the same order, which the byte layout
 * depends on, so changing only one of them breaks the round trip.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadBooleanFromBuffer;
import unnamed.FfiReadFinalBoolean;
import android.annotation.NonNull;
import unnamed.ScheduledTaskRow;

/**
 * Stateless; the shared INSTANCE is used for every conversion, and lift and lower paths delegate
 * to FfiConverter.DefaultImpls.
 */
public final class FfiConverterTypeResourceRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeResourceRecord INSTANCE = new FfiConverterTypeResourceRecord(0);

    public FfiConverterTypeResourceRecord() {
    }

    @Override
    public ScheduledTaskRow lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ScheduledTaskRow) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((ScheduledTaskRow) value);
    }

    @Override
    public Object liftFromFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledTaskRow liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Sums every field's encoded size, then adds the flags. If the eight non-flag fields come to
     * 100 bytes, the result is 107.
     */
    public long allocationSizeOf(@NonNull ScheduledTaskRow value) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        long size = strings.allocationSizeOf(value.taskId);
        size = strings.allocationSizeOf(value.name) + size;
        size = strings.allocationSizeOf(value.instruction) + size;
        size = strings.allocationSizeOf(value.schedule) + size;
        // timeRule goes through the Object-typed allocationSize, matching the Object-typed write
        // used for it in writeValue.
        size = NullableAuthCredentialConverter.INSTANCE.allocationSize(value.timeRule) + size;
        StringConverter optionals = StringConverter.INSTANCE;
        size = optionals.allocationSizeOf(value.timeZone) + size;
        size = optionals.allocationSizeOf(value.nextFire) + size;
        size = FfiConverterTypeTaskTarget.INSTANCE.allocationSizeOf(value.nextRun) + size;
        // seven boolean flags, one byte each
        return size + 7L;
    }

    @NonNull
    public ScheduledTaskRow liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledTaskRow liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledTaskRow value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ScheduledTaskRow value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledTaskRow read(@NonNull ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        StringConverter optionals = StringConverter.INSTANCE;
        // One boolean converter serves all seven flags. FfiReadBoolean, FfiReadBooleanFromBuffer
        // and FfiReadFinalBoolean are called once per flag, in the order writeValue puts them:
        // enabled, busy, canEdit, canRun, canPause, canResume, canDelete.
        BooleanConverter booleans = BooleanConverter.INSTANCE;
        // Constructor arguments are evaluated left to right, so each converter consumes its field
        // from the buffer in write order: four strings, timeRule, two optional strings, nextRun,
        // then the flags.
        return new ScheduledTaskRow(strings.read(buf), strings.read(buf), strings.read(buf), strings.read(buf),
                NullableAuthCredentialConverter.INSTANCE.read(buf), optionals.read(buf), optionals.read(buf),
                FfiConverterTypeTaskTarget.INSTANCE.read(buf), FfiReadBoolean.read(booleans, buf),
                FfiReadBooleanFromBuffer.read(buf, booleans), FfiReadBooleanFromBuffer.read(buf, booleans),
                FfiReadBooleanFromBuffer.read(buf, booleans), FfiReadBooleanFromBuffer.read(buf, booleans),
                FfiReadBooleanFromBuffer.read(buf, booleans), FfiReadFinalBoolean.read(buf, booleans));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public void writeValue(@NonNull ScheduledTaskRow value, @NonNull ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.writeValue(value.taskId, buf);
        strings.writeValue(value.name, buf);
        strings.writeValue(value.instruction, buf);
        strings.writeValue(value.schedule, buf);
        // Uses the Object-typed write for the nullable timeRule, unlike the typed writeValue calls
        // around it.
        NullableAuthCredentialConverter.INSTANCE.write(value.timeRule, buf);
        StringConverter optionals = StringConverter.INSTANCE;
        optionals.writeValue(value.timeZone, buf);
        optionals.writeValue(value.nextFire, buf);
        FfiConverterTypeTaskTarget.INSTANCE.writeValue(value.nextRun, buf);
        // Each flag takes one byte, 1 for true and 0 for false; these seven bytes account for the
        // 7 added in allocationSizeOf.
        buf.put((byte) (value.enabled ? 1 : 0));
        buf.put((byte) (value.busy ? 1 : 0));
        buf.put((byte) (value.canEdit ? 1 : 0));
        buf.put((byte) (value.canRun ? 1 : 0));
        buf.put((byte) (value.canPause ? 1 : 0));
        buf.put((byte) (value.canResume ? 1 : 0));
        buf.put((byte) (value.canDelete ? 1 : 0));
    }

    /**
     * The marker argument is ignored; this constructor only builds INSTANCE.
     */
    public FfiConverterTypeResourceRecord(int marker) {
    }
}
