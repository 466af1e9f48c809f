/*
 * Converts RetentionPolicy2 to and from a byte buffer. read switches on the leading tag, write
 * walks an instanceof chain that puts the same tag, and allocationSize counts the tag plus any
 * payload. allocationSizeOf and writeValue only forward to these overrides.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Encodes RetentionPolicy2 (a scheduled task row's next-run setting, read by
 * FfiConverterTypeResourceRecord) as a 4-byte variant tag, 1 to 10 in the class's declaration
 * order, followed by the variant's data: Days, Hours and Minutes a 4-byte count, Absolute a string.
 */
public final class FfiConverterTypeTaskTarget implements FfiConverterRustBuffer<RetentionPolicy2> {
    @NonNull
    public static final FfiConverterTypeTaskTarget INSTANCE = new FfiConverterTypeTaskTarget();

    private FfiConverterTypeTaskTarget() {
    }

    @Override
    public RetentionPolicy2 read(@NonNull ByteBuffer buf) {
        // Tags 3, 4 and 5 read a 4-byte count right after the tag, and tag 8 reads a string. The
        // other known tags carry nothing.
        switch (buf.getInt()) {
            case 1:
                return RetentionPolicy2.Unlimited.INSTANCE;
            case 2:
                return RetentionPolicy2.Never.INSTANCE;
            case 3:
                return new RetentionPolicy2.Days(buf.getInt());
            case 4:
                return new RetentionPolicy2.Hours(buf.getInt());
            case 5:
                return new RetentionPolicy2.Minutes(buf.getInt());
            case 6:
                return RetentionPolicy2.Seconds.INSTANCE;
            case 7:
                return RetentionPolicy2.Milliseconds.INSTANCE;
            case 8:
                return new RetentionPolicy2.Absolute(FfiConverterString.INSTANCE.read(buf));
            case 9:
                return RetentionPolicy2.Years.INSTANCE;
            case 10:
                return RetentionPolicy2.Months.INSTANCE;
            default:
                // Tags below 1 or above 10 land here.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    public long allocationSizeOf(@NonNull RetentionPolicy2 value) {
        return allocationSize(value);
    }

    @Override
    public long allocationSize(@NonNull RetentionPolicy2 value) {
        // These are a tag plus a 4-byte count. For example, Hours(6) is written as the int 4, then
        // the int 6, 8 bytes in all.
        if (value instanceof RetentionPolicy2.Days || value instanceof RetentionPolicy2.Hours
                || value instanceof RetentionPolicy2.Minutes) {
            return 8L;
        }
        if (value instanceof RetentionPolicy2.Absolute) {
            // The tag plus the string's own encoded size.
            return 4L + FfiConverterString.INSTANCE.allocationSize(((RetentionPolicy2.Absolute) value).at);
        }
        // Unlimited, Never, Seconds, Milliseconds, Years and Months carry no data and need only
        // the tag.
        return 4L;
    }

    public void writeValue(@NonNull RetentionPolicy2 value, @NonNull ByteBuffer buf) {
        write(value, buf);
    }

    @Override
    public void write(@NonNull RetentionPolicy2 value, @NonNull ByteBuffer buf) {
        // Each branch must put the tag that read maps back to the same variant. Changing a number
        // here without the matching case in read would turn a value into a different variant on
        // the way back.
        if (value instanceof RetentionPolicy2.Unlimited) {
            buf.putInt(1);
        } else if (value instanceof RetentionPolicy2.Never) {
            buf.putInt(2);
        } else if (value instanceof RetentionPolicy2.Days) {
            buf.putInt(3);
            buf.putInt(((RetentionPolicy2.Days) value).count);
        } else if (value instanceof RetentionPolicy2.Hours) {
            buf.putInt(4);
            buf.putInt(((RetentionPolicy2.Hours) value).count);
        } else if (value instanceof RetentionPolicy2.Minutes) {
            buf.putInt(5);
            buf.putInt(((RetentionPolicy2.Minutes) value).count);
        } else if (value instanceof RetentionPolicy2.Seconds) {
            buf.putInt(6);
        } else if (value instanceof RetentionPolicy2.Milliseconds) {
            buf.putInt(7);
        } else if (value instanceof RetentionPolicy2.Absolute) {
            buf.putInt(8);
            FfiConverterString.INSTANCE.write(((RetentionPolicy2.Absolute) value).at, buf);
        } else if (value instanceof RetentionPolicy2.Years) {
            buf.putInt(9);
        } else if (value instanceof RetentionPolicy2.Months) {
            buf.putInt(10);
        } else {
            // Reached only by a RetentionPolicy2 that is none of the ten variants tested above.
            Unreachable.check();
        }
    }
}
