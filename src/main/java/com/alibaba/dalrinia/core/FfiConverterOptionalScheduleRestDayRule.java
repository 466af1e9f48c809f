/*
 * Lets a ScheduleRestDayRule be null by putting a tag byte in front of the encoding from
 * FfiConverterScheduleRestDayRule: 0 for null, 1 for a rule. Sizing, reading and writing of the
 * rule body go to that inner converter's computeSize, read and writeValue. Changes to the rule's
 * own layout therefore carry through here without edits. The lift and lower wrappers pass this
 * singleton to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleRestDayRule;

public final class FfiConverterOptionalScheduleRestDayRule implements FfiConverter<ScheduleRestDayRule, RustBuffer.ByValue> {
    /**
     * Stateless shared instance. The int constructor argument is ignored.
     */
    public static final @NonNull FfiConverterOptionalScheduleRestDayRule INSTANCE = new FfiConverterOptionalScheduleRestDayRule(0);

    public FfiConverterOptionalScheduleRestDayRule() {}

    public FfiConverterOptionalScheduleRestDayRule(int i) {}

    @Override
    public @Nullable ScheduleRestDayRule liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable ScheduleRestDayRule value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@Nullable ScheduleRestDayRule value, @NonNull ByteBuffer buf) {
        writeNullable(value, buf);
    }

    @Override
    public long allocationSize(@Nullable ScheduleRestDayRule value) {
        return computeSize(value);
    }

    @Override
    public @Nullable ScheduleRestDayRule lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable ScheduleRestDayRule liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Adds the tag byte to the inner size. For example, a rule whose name encodes to 9 bytes is
     * sized by the inner converter at 9 + 5 = 14, so this method returns 15. Null returns 1.
     */
    public long computeSize(@Nullable ScheduleRestDayRule value) {
        long sizeForOptionalTag = 1;
        if (value == null) {
            return sizeForOptionalTag;
        }

        return FfiConverterScheduleRestDayRule.INSTANCE.computeSize(value) + sizeForOptionalTag;
    }

    public @Nullable ScheduleRestDayRule liftNullable(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @Nullable ScheduleRestDayRule liftNullableValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerNullable(@Nullable ScheduleRestDayRule value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable ScheduleRestDayRule value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @Nullable ScheduleRestDayRule read(@NonNull ByteBuffer buf) {
        // The tag must be consumed first. 0 gives null, and any other value hands the buffer, now
        // positioned at the rule body, to the inner reader.
        if (buf.get() == 0) {
            return null;
        } else {
            return FfiConverterScheduleRestDayRule.INSTANCE.read(buf);
        }
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@Nullable ScheduleRestDayRule value) {
        return lowerToRustBuffer(value);
    }

    /**
     * The tag and the body are written back to back, matching the order read expects.
     */
    public void writeNullable(@Nullable ScheduleRestDayRule value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterScheduleRestDayRule.INSTANCE.writeValue(value, buf);
        }
    }
}
