/*
 * Converts a Schedule, one of seven variants, to and from RustBuffer bytes as a 4-byte tag from 1
 * to 7 followed by that variant's fields. writeValue picks the tag with instanceof checks, read
 * switches on it to rebuild the matching variant, and allocationSizeOf adds the tag to the field
 * sizes. All three must therefore keep the same tag numbers and field order. String and list
 * fields go through FfiConverterString and FfiConverterSequenceUInt, and int fields go through
 * putInt and getInt.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import kotlin.UInt;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledTimeRule\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduledTimeRule implements FfiConverterRustBuffer {
    /**
     * Shared instance. The class has no other field, so one instance serves every caller.
     */
    @NonNull
    public static final FfiConverterTypeScheduledTimeRule INSTANCE = new FfiConverterTypeScheduledTimeRule(0);

    public FfiConverterTypeScheduledTimeRule() {}

    /**
     * The Object-typed bridges below cast to Schedule, so any other type passed in throws
     * ClassCastException.
     */
    @Override
    public Schedule lift(RustBuffer.ByValue value) {
        return (Schedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Schedule) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((Schedule) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((Schedule) o);
    }

    @Override
    public Object liftObject(Object o) {
        return (Schedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Schedule liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Schedule) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Every variant starts with a 4-byte tag; unsigned ints take 4 bytes each.
    public long allocationSizeOf(@NonNull Schedule rule) {
        if (rule instanceof Schedule.Once) {
            // Once: the tag plus the encoded size of the localDatetime string.
            return FfiConverterString.INSTANCE.allocationSizeOf(((Schedule.Once) rule).localDatetime) + 4L;
        }
        if (rule instanceof Schedule.Interval) {
            // Interval: the tag plus minutes, 4 + 4 = 8. Hourly below has the same layout, with a
            // single minute field.
            return 8L;
        }
        if (rule instanceof Schedule.Hourly) {
            return 8L;
        }
        if (rule instanceof Schedule.Daily) {
            // Daily: tag, hour and minute, 3 × 4 = 12.
            return 12L;
        }
        if (rule instanceof Schedule.Weekly) {
            long weekdaysSize = FfiConverterSequenceUInt.INSTANCE.allocationSizeOf(((Schedule.Weekly) rule).weekdays);
            // Weekly: the weekdays sequence plus tag, hour and minute. Example: a sequence sized
            // 12 gives 12 + 12 = 24.
            return weekdaysSize + 12L;
        }
        if (rule instanceof Schedule.Monthly) {
            // Monthly: tag, day, hour and minute, 4 × 4 = 16.
            return 16L;
        }
        if (rule instanceof Schedule.Custom) {
            return FfiConverterString.INSTANCE.allocationSizeOf(((Schedule.Custom) rule).expression) + 4L;
        }
        // Only a Schedule subtype outside the seven checked above reaches this point.
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public Schedule liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Schedule liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull Schedule rule) {
        return lowerToRustBuffer(rule);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull Schedule rule) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, rule);
    }

    @Override
    @NonNull
    public Schedule read(@NonNull ByteBuffer buffer) {
        // The leading int is the 1-based variant tag.
        switch (buffer.getInt()) {
            case 1:
                {
                    String localDatetime = FfiConverterString.INSTANCE.read(buffer);
                    return new Schedule.Once(localDatetime);
                }
            case 2:
                {
                    int minutes = buffer.getInt();
                    return new Schedule.Interval(minutes);
                }
            case 3:
                {
                    int minute = buffer.getInt();
                    return new Schedule.Hourly(minute);
                }
            case 4:
                {
                    int hour = buffer.getInt();
                    int minute = buffer.getInt();
                    return new Schedule.Daily(hour, minute);
                }
            case 5:
                {
                    // weekdays is read before hour and minute, mirroring the order writeValue
                    // uses.
                    List<UInt> weekdays = FfiConverterSequenceUInt.INSTANCE.read(buffer);
                    int hour = buffer.getInt();
                    int minute = buffer.getInt();
                    return new Schedule.Weekly(weekdays, hour, minute);
                }
            case 6:
                {
                    // Fields are read in writeValue's order: day, then hour, then minute.
                    int day = buffer.getInt();
                    int hour = buffer.getInt();
                    int minute = buffer.getInt();
                    return new Schedule.Monthly(day, hour, minute);
                }
            case 7:
                {
                    String expression = FfiConverterString.INSTANCE.read(buffer);
                    return new Schedule.Custom(expression);
                }
            default:
                // A tag of 0, a negative tag or a tag above 7 lands here, and no bytes after the
                // tag are read.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((Schedule) o);
    }

    public void writeValue(@NonNull Schedule rule, @NonNull ByteBuffer buffer) {
        if (rule instanceof Schedule.Once) {
            // These tag numbers must match read's cases. Changing one on either side makes the
            // other decode the wrong variant.
            buffer.putInt(1);
            FfiConverterString.INSTANCE.writeValue(((Schedule.Once) rule).localDatetime, buffer);
        } else if (rule instanceof Schedule.Interval) {
            buffer.putInt(2);
            int minutes = ((Schedule.Interval) rule).minutes;
            buffer.putInt(minutes);
        } else if (rule instanceof Schedule.Hourly) {
            buffer.putInt(3);
            int minute = ((Schedule.Hourly) rule).minute;
            buffer.putInt(minute);
        } else if (rule instanceof Schedule.Daily) {
            // Example: Daily at hour 9, minute 30 writes the ints 4, 9 and 30, which is 12 bytes,
            // the size allocationSizeOf returns for Daily.
            buffer.putInt(4);
            Schedule.Daily daily = (Schedule.Daily) rule;
            int hour = daily.hour;
            buffer.putInt(hour);
            int minute = daily.minute;
            buffer.putInt(minute);
        } else if (rule instanceof Schedule.Weekly) {
            buffer.putInt(5);
            FfiConverterSequenceUInt sequenceConverter = FfiConverterSequenceUInt.INSTANCE;
            Schedule.Weekly weekly = (Schedule.Weekly) rule;
            // The weekdays sequence goes first, with its own length prefix, and hour and minute
            // follow it.
            sequenceConverter.writeValue(weekly.weekdays, buffer);
            int hour = weekly.hour;
            buffer.putInt(hour);
            int minute = weekly.minute;
            buffer.putInt(minute);
        } else if (rule instanceof Schedule.Monthly) {
            buffer.putInt(6);
            Schedule.Monthly monthly = (Schedule.Monthly) rule;
            int day = monthly.day;
            buffer.putInt(day);
            int hour = monthly.hour;
            buffer.putInt(hour);
            int minute = monthly.minute;
            buffer.putInt(minute);
        } else {
            // Custom is checked last. Any other subtype reaches noWhenBranchMatched without a tag
            // being written.
            if (!(rule instanceof Schedule.Custom)) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            buffer.putInt(7);
            FfiConverterString.INSTANCE.writeValue(((Schedule.Custom) rule).expression, buffer);
        }
    }

    /**
     * Builds INSTANCE. The int argument is ignored.
     */
    public FfiConverterTypeScheduledTimeRule(int i) {}
}
