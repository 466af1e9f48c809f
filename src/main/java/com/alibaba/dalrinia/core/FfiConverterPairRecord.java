/*
 * Encodes a ScheduleLocator as two strings back to back, id then scheduledAt, each handled by
 * FfiConverterString. sizeOfPair adds the two string sizes, writePair writes them in order, and
 * read reads them in the same order. Changing the order in one place means changing it in all
 * three. Lift and lower calls go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleLocator;

public final class FfiConverterPairRecord
implements FfiConverter {
    @NonNull
    public static final FfiConverterPairRecord INSTANCE = new FfiConverterPairRecord(0);

    public FfiConverterPairRecord() {}

    @Override
    public ScheduleLocator lift(RustBuffer.ByValue rustBuffer) {
        return (ScheduleLocator)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleLocator)obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        this.writePair((ScheduleLocator)obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return this.sizeOfPair((ScheduleLocator)obj);
    }

    @Override
    public ScheduleLocator liftFfi(Object obj) {
        return (ScheduleLocator)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)obj);
    }

    @Override
    public ScheduleLocator liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (ScheduleLocator)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public ScheduleLocator liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduleLocator liftValueBoxed(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleLocator scheduleLocator) {
        return this.lowerToRustBuffer(scheduleLocator);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueBoxed(@NonNull ScheduleLocator scheduleLocator) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduleLocator);
    }

    @Override
    @NonNull
    public ScheduleLocator read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates constructor arguments left to right, so the first string in the buffer
        // becomes the first constructor argument. This must line up with writePair writing id
        // first.
        return new ScheduleLocator(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return this.lowerToRustBuffer((ScheduleLocator)obj);
    }

    public long sizeOfPair(@NonNull ScheduleLocator scheduleLocator) {
        scheduleLocator.getClass();
        // The size is the sum of the two encoded strings, with nothing added for the pair itself.
        // For instance, sizes of 12 and 20 give 32.
        return FfiConverterString.INSTANCE.computeSize(scheduleLocator.id) + FfiConverterString.INSTANCE.computeSize(scheduleLocator.scheduledAt);
    }

    public void writePair(@NonNull ScheduleLocator scheduleLocator, @NonNull ByteBuffer byteBuffer) {
        scheduleLocator.getClass();
        byteBuffer.getClass();
        // id must come before scheduledAt to match the read order.
        FfiConverterString.INSTANCE.write(scheduleLocator.id, byteBuffer);
        FfiConverterString.INSTANCE.write(scheduleLocator.scheduledAt, byteBuffer);
    }

    public FfiConverterPairRecord(int i) {}
}
