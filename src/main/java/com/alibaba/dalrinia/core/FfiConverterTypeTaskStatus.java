/*
 * Encodes a ScheduleTaskStatus as a four-byte tag followed by that case's payload. Tag 1 is Known,
 * whose status goes through FfiConverterScheduleKnownTaskStatus. Tag 2 is Unknown, whose string
 * goes through FfiConverterString. computeSize, writeValue and read each branch on the same two
 * cases, so tag numbers and payload converters must stay in step across all three. Any other
 * subtype reaches Unreachable.fail when sizing or writing, and any other tag reaches
 * ExceptionHelper3.fail when reading. The Object-typed interface methods cast and forward to the
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduleTaskStatus\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeTaskStatus implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeTaskStatus INSTANCE = new FfiConverterTypeTaskStatus(0);

    public FfiConverterTypeTaskStatus() {
    }

    @Override
    public ScheduleTaskStatus lift(RustBuffer.ByValue value) {
        return (ScheduleTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTaskStatus) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((ScheduleTaskStatus) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((ScheduleTaskStatus) o);
    }

    @Override
    public ScheduleTaskStatus liftFfi(Object o) {
        return (ScheduleTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduleTaskStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull ScheduleTaskStatus value) {
        if (value instanceof ScheduleTaskStatus.Known) {
            // The nested converter is called, but its result is not added. The total for a Known
            // status is the fixed 8 whatever status it holds.
            FfiConverterScheduleKnownTaskStatus.INSTANCE.computeSize(((ScheduleTaskStatus.Known) value).status);
            // four-byte tag plus the four-byte enum value
            return 8L;
        } else if (value instanceof ScheduleTaskStatus.Unknown) {
            // For example, a string whose converter reports 9 bytes gives 9 + 4 = 13, where the
            // four covers the tag.
            return FfiConverterString.INSTANCE.computeSize(((ScheduleTaskStatus.Unknown) value).value) + 4L;
        } else {
            // Reached only for a ScheduleTaskStatus that is neither Known nor Unknown.
            Unreachable.fail();
            return 0L;
        }
    }

    @NonNull
    public ScheduleTaskStatus liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleTaskStatus liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleTaskStatus value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ScheduleTaskStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleTaskStatus read(@NonNull ByteBuffer buf) {
        // The tag is consumed before dispatch, so the chosen converter starts reading at the
        // payload.
        switch (buf.getInt()) {
            case 1:
                return new ScheduleTaskStatus.Known(FfiConverterScheduleKnownTaskStatus.INSTANCE.read(buf));
            case 2:
                return new ScheduleTaskStatus.Unknown(FfiConverterString.INSTANCE.read(buf));
            default:
                // Any tag other than 1 or 2, such as 0, ends up here with the four tag bytes
                // already consumed.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ScheduleTaskStatus) o);
    }

    public void writeValue(@NonNull ScheduleTaskStatus value, @NonNull ByteBuffer buf) {
        if (value instanceof ScheduleTaskStatus.Known) {
            // Must equal case 1 in read. Changing one without the other makes known statuses
            // decode as the wrong case.
            buf.putInt(1);
            FfiConverterScheduleKnownTaskStatus.INSTANCE.writeValue(((ScheduleTaskStatus.Known) value).status, buf);
        } else if (value instanceof ScheduleTaskStatus.Unknown) {
            // Must equal case 2 in read. The string payload follows the tag directly.
            buf.putInt(2);
            FfiConverterString.INSTANCE.writeValue(((ScheduleTaskStatus.Unknown) value).value, buf);
        } else {
            Unreachable.fail();
        }
    }

    public FfiConverterTypeTaskStatus(int i) {
    }
}
