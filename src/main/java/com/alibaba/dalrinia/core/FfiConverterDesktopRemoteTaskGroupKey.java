/*
 * Encodes and decodes DateValue, a tagged union, for native calls. Each value starts with a 4-byte
 * int tag: 1 Time, 2 Timestamp2, 3 Interval, 4 Date, 5 Duration. Only Date carries a payload,
 * which is three ints. The generic Object overloads cast to DateValue and delegate to the typed
 * read, write and sizeOf, and those three must stay in agreement on tags and layout.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class FfiConverterDesktopRemoteTaskGroupKey implements FfiConverter {
    @NonNull
    public static final FfiConverterDesktopRemoteTaskGroupKey instance = new FfiConverterDesktopRemoteTaskGroupKey(0);

    public FfiConverterDesktopRemoteTaskGroupKey() {
    }

    /**
     * The Object-typed bridge methods cast their argument, so a value of the wrong type fails with
     * ClassCastException.
     */
    @Override
    public DateValue lift(RustBuffer.ByValue value) {
        return (DateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DateValue) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DateValue) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((DateValue) value);
    }

    @Override
    public DateValue liftFfi(Object value) {
        return (DateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DateValue liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DateValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Every variant except Date takes only its 4-byte tag.
     */
    public long sizeOf(@NonNull DateValue value) {
        value.getClass();
        if (value instanceof DateValue.Time) {
            return 4L;
        }
        if (value instanceof DateValue.Timestamp2) {
            return 4L;
        }
        if (value instanceof DateValue.Interval) {
            return 4L;
        }
        if (value instanceof DateValue.Date) {
            // The getClass calls in this branch do not affect the result, which is fixed by the
            // layout.
            IntConverter leadingConverter = IntConverter.INSTANCE;
            DateValue.Date tagFour = (DateValue.Date) value;
            leadingConverter.getClass();
            IntConverter intConverter = IntConverter.INSTANCE;
            intConverter.getClass();
            intConverter.getClass();
            // Tag plus three 4-byte integers.
            return 16L;
        }
        if (value instanceof DateValue.Duration) {
            return 4L;
        }
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public DateValue liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DateValue liftRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DateValue value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull DateValue value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DateValue read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Variant tags are 1-based on the wire.
        int tag = buf.getInt();
        if (tag != 1) {
            if (tag != 2) {
                if (tag != 3) {
                    if (tag != 4) {
                        if (tag == 5) {
                            return DateValue.Duration.INSTANCE;
                        }
                        // Any tag outside 1 through 5, including 0, is reported as a failure.
                        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                        return null;
                    }
                    IntConverter.INSTANCE.getClass();
                    int first = buf.getInt();
                    IntConverter intConverter = IntConverter.INSTANCE;
                    intConverter.getClass();
                    int second = buf.getInt();
                    intConverter.getClass();
                    int third = buf.getInt();
                    return new DateValue.Date(first, second, third);
                }
                return DateValue.Interval.INSTANCE;
            }
            return DateValue.Timestamp2.INSTANCE;
        }
        return DateValue.Time.INSTANCE;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DateValue) value);
    }

    /**
     * A Date takes 16 bytes (tag 4, then year, month, day), which matches sizeOf. Each other
     * variant writes only its tag.
     */
    public void write(@NonNull DateValue value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof DateValue.Time) {
            buf.putInt(1);
        } else if (value instanceof DateValue.Timestamp2) {
            buf.putInt(2);
        } else if (value instanceof DateValue.Interval) {
            buf.putInt(3);
        } else if (value instanceof DateValue.Date) {
            buf.putInt(4);
            IntConverter leadingConverter = IntConverter.INSTANCE;
            DateValue.Date tagFour = (DateValue.Date) value;
            int first = tagFour.year;
            leadingConverter.getClass();
            buf.putInt(first);
            IntConverter intConverter = IntConverter.INSTANCE;
            int second = tagFour.month;
            intConverter.getClass();
            buf.putInt(second);
            int third = tagFour.day;
            intConverter.getClass();
            buf.putInt(third);
        } else {
            if (!(value instanceof DateValue.Duration)) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            buf.putInt(5);
        }
    }

    /**
     * The flags argument is ignored. This constructor builds the shared instance.
     */
    public FfiConverterDesktopRemoteTaskGroupKey(int flags) {
    }
}
