/*
 * Encodes the ScheduleTarget sum type as a 4-byte tag that selects the variant, followed by that
 * variant's payload. A known target carries a kind handled by
 * FfiConverterEnumScheduleKnownTargetKind, and an unknown target carries a string handled by
 * FfiConverterString. write, allocationSize and read each branch on the same two variants, so a
 * new variant needs a tag and a branch in all three. Lift and lower go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduleTargetKind\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ScheduleTargetKindConverter implements FfiConverterRustBuffer {

    /**
     * Shared instance built through the int constructor.
     */
    @NonNull
    public static final ScheduleTargetKindConverter INSTANCE = new ScheduleTargetKindConverter(0);

    public ScheduleTargetKindConverter() {
    }

    @Override // FfiConverterRustBuffer
    public ScheduleTarget lift(RustBuffer.ByValue value) {
        return (ScheduleTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTarget) value);
    }

    @Override // FfiConverterRustBuffer
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleTarget) value, buf);
    }

    @Override // FfiConverterRustBuffer
    public long allocationSize(Object value) {
        return allocationSize((ScheduleTarget) value);
    }

    @Override // FfiConverterRustBuffer
    public ScheduleTarget lift(Object value) {
        return (ScheduleTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override // FfiConverterRustBuffer
    public ScheduleTarget liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // A 4-byte variant tag (1 = known, 2 = unknown) precedes the payload.
    public void write(@NonNull ScheduleTarget value, @NonNull ByteBuffer buf) {
        if (value instanceof ScheduleTarget.ScheduleTargetKnown) {
            buf.putInt(1);
            FfiConverterEnumScheduleKnownTargetKind.INSTANCE.write(((ScheduleTarget.ScheduleTargetKnown) value).kind, buf);
        } else if (value instanceof ScheduleTarget.ScheduleTargetUnknown) {
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((ScheduleTarget.ScheduleTargetUnknown) value).value, buf);
        } else {
            // Any other subclass goes to Unreachable.fail, and this method writes nothing for it.
            Unreachable.fail();
        }
    }

    public long allocationSize(@NonNull ScheduleTarget value) {
        if (value instanceof ScheduleTarget.ScheduleTargetKnown) {
            // The kind's own size is computed and then dropped. The 8 counts the 4-byte tag plus a
            // fixed 4 bytes for the kind.
            FfiConverterEnumScheduleKnownTargetKind.INSTANCE.allocationSize(((ScheduleTarget.ScheduleTargetKnown) value).kind);
            return 8;
        }
        if (!(value instanceof ScheduleTarget.ScheduleTargetUnknown)) {
            // Other subclasses go to Unreachable.fail; the 0 is returned only if that call
            // returns.
            Unreachable.fail();
            return 0;
        }
        // An unknown target costs the tag's 4 bytes plus the string's encoded size. For example, a
        // string sized at 9 bytes gives 13.
        return FfiConverterString.INSTANCE.allocationSize(((ScheduleTarget.ScheduleTargetUnknown) value).value) + 4;
    }

    @NonNull
    public ScheduleTarget liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleTarget liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleTarget value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduleTarget value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override // FfiConverterRustBuffer
    public ScheduleTarget read(@NonNull ByteBuffer buf) {
        // The tag decides which payload follows: 1 builds ScheduleTargetKnown and 2 builds
        // ScheduleTargetUnknown.
        int index = buf.getInt();
        if (index != 1) {
            if (index != 2) {
                // Any other tag is passed to ExceptionHelper3.fail and no payload is read. The
                // null return is reached only if that call returns.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
            }
            return new ScheduleTarget.ScheduleTargetUnknown(FfiConverterString.INSTANCE.read(buf));
        }
        return new ScheduleTarget.ScheduleTargetKnown(FfiConverterEnumScheduleKnownTargetKind.INSTANCE.read(buf));
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleTarget) value);
    }

    /**
     * The int argument is ignored; INSTANCE is constructed through it.
     */
    public ScheduleTargetKindConverter(int ignored) {
    }
}
