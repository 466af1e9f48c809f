/*
 * Encodes a ScheduleTemplateSchedule record as four fields in a fixed order: kind, time string,
 * optional weekday list and optional day of month. Each field is delegated to its own converter.
 * write and read walk the fields in the same sequence, and read passes them positionally to the
 * record constructor, so reordering either side corrupts every field after the change.
 * allocationSize adds the per-field sizes so a buffer can be sized before write fills it. The lift
 * and lower entry points pass this converter to the FfiConverter.DefaultImpls helpers, and the
 * Object overrides cast and forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTemplateSchedule;

public final class FfiConverterRecordFourSchedule implements FfiConverter {

    /**
     * No instance fields exist, so the single INSTANCE is shared by all callers.
     */
    @NonNull
    public static final FfiConverterRecordFourSchedule INSTANCE = new FfiConverterRecordFourSchedule(0);

    public FfiConverterRecordFourSchedule() {
    }

    @Override
    public ScheduleTemplateSchedule lift(RustBuffer.ByValue value) {
        return (ScheduleTemplateSchedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTemplateSchedule) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ScheduleTemplateSchedule) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduleTemplateSchedule) obj);
    }

    @Override
    public ScheduleTemplateSchedule liftFfi(Object obj) {
        return (ScheduleTemplateSchedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduleTemplateSchedule liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleTemplateSchedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The result is the sum of the four field sizes. For instance, if the time string needs 9
     * bytes, the weekdays 13 and the day of month 5, the total is 4 + 9 + 13 + 5 = 31.
     */
    public long allocationSize(@NonNull ScheduleTemplateSchedule scheduleTemplateSchedule) {
        FfiConverterScheduleTemplateScheduleKind.INSTANCE.allocationSizeOf(scheduleTemplateSchedule.kind);
        // the kind always takes 4 bytes
        long size = FfiConverterString.INSTANCE.allocationSize(scheduleTemplateSchedule.time) + 4L;
        long sizeWithWeekdays = OptionalUIntListConverter.INSTANCE.allocationSize(scheduleTemplateSchedule.weekdays) + size;
        return FfiConverterOptionalUInt.INSTANCE.allocationSize(scheduleTemplateSchedule.dayOfMonth) + sizeWithWeekdays;
    }

    @NonNull
    public ScheduleTemplateSchedule liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ScheduleTemplateSchedule liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduleTemplateSchedule value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@NonNull ScheduleTemplateSchedule obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ScheduleTemplateSchedule read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the four reads consume the buffer
        // in exactly the order write produced them: kind, time, weekdays, then day of month.
        return new ScheduleTemplateSchedule(FfiConverterScheduleTemplateScheduleKind.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), OptionalUIntListConverter.INSTANCE.read(buf), FfiConverterOptionalUInt.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduleTemplateSchedule) obj);
    }

    /**
     * The order of these calls is the wire layout, and read expects the same order field for
     * field.
     */
    public void write(@NonNull ScheduleTemplateSchedule value, @NonNull ByteBuffer buf) {
        FfiConverterScheduleTemplateScheduleKind.INSTANCE.write(value.kind, buf);
        FfiConverterString.INSTANCE.write(value.time, buf);
        OptionalUIntListConverter.INSTANCE.write(value.weekdays, buf);
        FfiConverterOptionalUInt.INSTANCE.write(value.dayOfMonth, buf);
    }

    /**
     * Neither constructor keeps state; INSTANCE is built through this overload.
     */
    public FfiConverterRecordFourSchedule(int i) {
    }
}
