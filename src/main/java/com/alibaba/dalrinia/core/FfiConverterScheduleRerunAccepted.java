/*
 * Serializes a ScheduleRerunAccepted as nine fields written back to back: message, taskId,
 * runType, correlationId, fireId, causationId, scheduledFireAt, triggerSource and originExecution.
 * Strings go through FfiConverterString, runType through ScheduleRunTypeViewConverter and
 * originExecution through FfiConverterPairRecord, and no tags or lengths are added here. writeTo,
 * read and allocationSize must list the fields in the same order with the same converters. Lift
 * and lower reach them through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleRerunAccepted;

public final class FfiConverterScheduleRerunAccepted implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterScheduleRerunAccepted INSTANCE = new FfiConverterScheduleRerunAccepted(0);

    public FfiConverterScheduleRerunAccepted() {
    }

    @Override
    public ScheduleRerunAccepted lift(RustBuffer.ByValue byValue) {
        return (ScheduleRerunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleRerunAccepted) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((ScheduleRerunAccepted) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleRerunAccepted) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (ScheduleRerunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleRerunAccepted liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduleRerunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The getClass() call rejects a null value with NullPointerException before any field is
     * accessed.
     */
    public long allocationSize(@NonNull ScheduleRerunAccepted scheduleRerunAccepted) {
        scheduleRerunAccepted.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Adds the size of each of the nine fields, measured by the same converter that writes it.
        // Seven of them are strings. A change to one field's converter must be made here, in
        // writeTo and in read together.
        return ffiConverterString.computeSize(scheduleRerunAccepted.message) + ffiConverterString.computeSize(scheduleRerunAccepted.taskId) + ScheduleRunTypeViewConverter.INSTANCE.allocationSize(scheduleRerunAccepted.runType) + ffiConverterString.computeSize(scheduleRerunAccepted.correlationId) + ffiConverterString.computeSize(scheduleRerunAccepted.fireId) + ffiConverterString.computeSize(scheduleRerunAccepted.causationId) + ffiConverterString.computeSize(scheduleRerunAccepted.scheduledFireAt) + ffiConverterString.computeSize(scheduleRerunAccepted.triggerSource) + FfiConverterPairRecord.INSTANCE.sizeOfPair(scheduleRerunAccepted.originExecution);
    }

    @NonNull
    public ScheduleRerunAccepted liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduleRerunAccepted liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleRerunAccepted scheduleRerunAccepted) {
        return lowerIntoRustBuffer(scheduleRerunAccepted);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ScheduleRerunAccepted scheduleRerunAccepted) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduleRerunAccepted);
    }

    @Override
    @NonNull
    public ScheduleRerunAccepted read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Java evaluates the constructor arguments left to right, so each read consumes the next
        // field in writeTo's order. The arguments receive, in order, the bytes of message, taskId,
        // runType, the five strings from correlationId to triggerSource, and originExecution. The
        // constructor's parameter order has to match.
        return new ScheduleRerunAccepted(ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), ScheduleRunTypeViewConverter.INSTANCE.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer), FfiConverterPairRecord.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleRerunAccepted) value);
    }

    public void writeTo(@NonNull ScheduleRerunAccepted scheduleRerunAccepted, @NonNull ByteBuffer byteBuffer) {
        scheduleRerunAccepted.getClass();
        // Both arguments are checked for null before the first write.
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(scheduleRerunAccepted.message, byteBuffer);
        ffiConverterString.write(scheduleRerunAccepted.taskId, byteBuffer);
        // runType sits between the taskId and correlationId strings, so its converter's byte count
        // decides where read finds the next string.
        ScheduleRunTypeViewConverter.INSTANCE.writeValue(scheduleRerunAccepted.runType, byteBuffer);
        ffiConverterString.write(scheduleRerunAccepted.correlationId, byteBuffer);
        ffiConverterString.write(scheduleRerunAccepted.fireId, byteBuffer);
        ffiConverterString.write(scheduleRerunAccepted.causationId, byteBuffer);
        ffiConverterString.write(scheduleRerunAccepted.scheduledFireAt, byteBuffer);
        ffiConverterString.write(scheduleRerunAccepted.triggerSource, byteBuffer);
        // originExecution is written last, matching the final argument that read passes to the
        // constructor.
        FfiConverterPairRecord.INSTANCE.writePair(scheduleRerunAccepted.originExecution, byteBuffer);
    }

    // Used to create the shared instance.
    public FfiConverterScheduleRerunAccepted(int i) {
    }
}
