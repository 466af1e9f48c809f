/*
 * Encodes a ScheduleRestDayRule as the enabled flag byte, then the name through
 * FfiConverterString, then the rest-day skip through FfiConverterScheduleRestDaySkip, all in one
 * shared buffer. read and writeValue must list the fields in this same order, and computeSize adds
 * a fixed byte count to the name's size. FfiConverterOptionalScheduleRestDayRule reuses this
 * converter's computeSize, read and writeValue for its body. The lift and lower wrappers pass this
 * singleton to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.ScheduleRestDayRule;

public final class FfiConverterScheduleRestDayRule implements FfiConverter<ScheduleRestDayRule, RustBuffer.ByValue> {
    /**
     * Stateless shared instance, also used by the optional rule converter. The int constructor
     * argument is ignored.
     */
    public static final @NonNull FfiConverterScheduleRestDayRule INSTANCE = new FfiConverterScheduleRestDayRule(0);

    public FfiConverterScheduleRestDayRule() {}

    public FfiConverterScheduleRestDayRule(int i) {}

    @Override
    public @NonNull ScheduleRestDayRule liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull ScheduleRestDayRule value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull ScheduleRestDayRule value, @NonNull ByteBuffer buf) {
        writeValue(value, buf);
    }

    @Override
    public long allocationSize(@NonNull ScheduleRestDayRule value) {
        return computeSize(value);
    }

    @Override
    public @NonNull ScheduleRestDayRule lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull ScheduleRestDayRule liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Only the name varies in size. For example, a name that FfiConverterString sizes at 7 bytes
     * gives 7 + 5 = 12.
     */
    public long computeSize(@NonNull ScheduleRestDayRule value) {
        long nameSize = FfiConverterString.INSTANCE.allocationSize(value.name);
        FfiConverterScheduleRestDaySkip.INSTANCE.sizeOf(value.restDaySkip);
        // fixed 5 bytes for the enabled flag and the rest-day skip
        return nameSize + 5L;
    }

    public @NonNull ScheduleRestDayRule liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull ScheduleRestDayRule liftFromValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@NonNull ScheduleRestDayRule value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleRestDayRule value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull ScheduleRestDayRule read(@NonNull ByteBuffer buf) {
        // Java evaluates the arguments left to right, so the flag, the name and the skip are
        // consumed in the order writeValue writes them.
        return new ScheduleRestDayRule(
            BooleanReader.read(BooleanConverter.INSTANCE, buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterScheduleRestDaySkip.INSTANCE.read(buf));
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@NonNull ScheduleRestDayRule value) {
        return lowerToRustBuffer(value);
    }

    /**
     * Each converter writes at the position left by the previous one, so reordering these calls
     * would break read.
     */
    public void writeValue(@NonNull ScheduleRestDayRule value, @NonNull ByteBuffer buf) {
        // the flag is written as a single byte
        buf.put((byte) (value.enabled ? 1 : 0));
        FfiConverterString.INSTANCE.write(value.name, buf);
        FfiConverterScheduleRestDaySkip.INSTANCE.write(value.restDaySkip, buf);
    }
}
