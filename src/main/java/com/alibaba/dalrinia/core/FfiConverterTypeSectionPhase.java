/*
 * Encodes ScheduleOutcome variants as a 4-byte tag: 1 for Cancelled, 2 for Pending, 3 for
 * Completed and 4 for Failed. A Failed value is followed by its failure record, written by
 * FfiConverterTypeQuadRecord. allocationSize, write and read each test the same four cases, so a
 * new variant needs a matching tag in all three. Decoding returns the shared INSTANCE objects for
 * the three variants that carry no payload.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeSectionPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeSectionPhase implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeSectionPhase INSTANCE = new FfiConverterTypeSectionPhase(0);

    /**
     * Every lift variant passes the buffer to the same default helper and casts the result to
     * ScheduleOutcome.
     */
    @NonNull
    public ScheduleOutcome liftDirect(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduleOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduleOutcome liftWrapped(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduleOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleOutcome sectionPhase) {
        return lowerToRustBuffer(sectionPhase);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ScheduleOutcome sectionPhase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sectionPhase);
    }

    @Override
    public ScheduleOutcome lift(RustBuffer.ByValue byValue) {
        return (ScheduleOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduleOutcome) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleOutcome) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ScheduleOutcome) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduleOutcome) obj);
    }

    @Override
    public ScheduleOutcome liftFfi(Object obj) {
        return (ScheduleOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduleOutcome liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduleOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public FfiConverterTypeSectionPhase() {
    }

    public FfiConverterTypeSectionPhase(int ignored) {
    }

    public long allocationSize(@NonNull ScheduleOutcome value) {
        value.getClass();
        // Variants without a payload occupy only the 4-byte tag.
        if (value instanceof ScheduleOutcome.Cancelled) {
            return 4L;
        }
        if (value instanceof ScheduleOutcome.Pending) {
            return 4L;
        }
        if (value instanceof ScheduleOutcome.Completed) {
            return 4L;
        }
        if (value instanceof ScheduleOutcome.Failed) {
            // For a Failed whose failure record takes 20 bytes, the result is 24: the 4-byte tag
            // plus the record.
            return FfiConverterTypeQuadRecord.INSTANCE.allocationSize(((ScheduleOutcome.Failed) value).failure) + 4L;
        }
        // A value that matches none of the four classes is sent to Unreachable.unreachable.
        Unreachable.unreachable();
        return 0L;
    }

    public void write(@NonNull ScheduleOutcome value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof ScheduleOutcome.Cancelled) {
            // These tag numbers must match the cases in read, or a value would decode as a
            // different variant.
            buf.putInt(1);
            return;
        }
        if (value instanceof ScheduleOutcome.Pending) {
            buf.putInt(2);
            return;
        }
        if (value instanceof ScheduleOutcome.Completed) {
            buf.putInt(3);
            return;
        }
        if (!(value instanceof ScheduleOutcome.Failed)) {
            Unreachable.unreachable();
        } else {
            // The tag comes before the payload, so read knows to decode a failure record after it.
            buf.putInt(4);
            FfiConverterTypeQuadRecord.INSTANCE.write(((ScheduleOutcome.Failed) value).failure, buf);
        }
    }

    @Override
    @NonNull
    public ScheduleOutcome read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The tag selects the variant. 0, 5 or any other unlisted value reaches
        // ExceptionHelper.fail with the error message.
        int index = buf.getInt();
        if (index == 1) {
            return ScheduleOutcome.Cancelled.INSTANCE;
        }
        if (index == 2) {
            return ScheduleOutcome.Pending.INSTANCE;
        }
        if (index == 3) {
            return ScheduleOutcome.Completed.INSTANCE;
        }
        if (index == 4) {
            // Only tag 4 consumes more bytes after the tag.
            return new ScheduleOutcome.Failed(FfiConverterTypeQuadRecord.INSTANCE.read(buf));
        }
        ExceptionHelper.fail("invalid enum value, something is very wrong!!");
        return null;
    }
}
