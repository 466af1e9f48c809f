/*
 * Converts ScheduleEditAvailability, which has two shapes, to and from bytes. Each value starts
 * with a 4-byte int tag, 1 for Supported and 2 for Unsupported. Only Unsupported is followed by a
 * payload, its reason as FfiConverterScheduleEditUnsupportedReason writes it. read and writeValue
 * must use the same tag numbers, and allocationSize must cover the same layout. Subclasses other
 * than the two known ones reach Unreachable.fail in sizing and writing, and unknown tags reach
 * ExceptionHelper3.fail when reading.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class SealedVariantConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final SealedVariantConverter INSTANCE = new SealedVariantConverter(0);

    public SealedVariantConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ScheduleEditAvailability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleEditAvailability)obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        this.writeValue((ScheduleEditAvailability)value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return this.allocationSize((ScheduleEditAvailability)value);
    }

    @Override
    public Object lift(Object value) {
        return (ScheduleEditAvailability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleEditAvailability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public final long allocationSize(@NonNull ScheduleEditAvailability value) {
        if (value instanceof ScheduleEditAvailability.Supported) {
            // Supported carries no data, so only the 4-byte tag is counted.
            return 4L;
        } else if (value instanceof ScheduleEditAvailability.Unsupported) {
            FfiConverterScheduleEditUnsupportedReason.INSTANCE.allocationSize(((ScheduleEditAvailability.Unsupported)value).reason);
            // Unsupported is counted as a fixed 8 bytes, the 4-byte tag included.
            return 8L;
        } else {
            Unreachable.fail();
            return 0L;
        }
    }

    public final @NonNull ScheduleEditAvailability liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (ScheduleEditAvailability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public final @NonNull ScheduleEditAvailability liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
        return (ScheduleEditAvailability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public final @NonNull RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleEditAvailability value) {
        return this.lowerIntoRustBuffer(value);
    }

    public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull ScheduleEditAvailability value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public final @NonNull ScheduleEditAvailability read(@NonNull ByteBuffer buf) {
        ScheduleEditAvailability result;
        // The tag is read first as a 4-byte int, so the buffer position then sits at the start of
        // any payload.
        switch (buf.getInt()) {
            case 1:
                // Tag 1 yields the shared Supported instance instead of a new object, and no
                // payload bytes are consumed.
                result = ScheduleEditAvailability.Supported.INSTANCE;
                break;
            case 2:
                // Tag 2 is followed directly by the reason, read from the bytes after the tag.
                result = new ScheduleEditAvailability.Unsupported(FfiConverterScheduleEditUnsupportedReason.INSTANCE.read(buf));
                break;
            // Tags start at 1, so 0 and any value above 2 land here.
            default:
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }

        return result;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerIntoRustBuffer((ScheduleEditAvailability) value);
    }

    public final void writeValue(@NonNull ScheduleEditAvailability value, @NonNull ByteBuffer buf) {
        if (value instanceof ScheduleEditAvailability.Supported) {
            buf.putInt(1);
        } else if (value instanceof ScheduleEditAvailability.Unsupported) {
            buf.putInt(2);
            // The reason is written right after tag 2, the same order read consumes it.
            FfiConverterScheduleEditUnsupportedReason.INSTANCE.writeValue(((ScheduleEditAvailability.Unsupported)value).reason, buf);
        } else {
            // Any other subclass writes nothing before Unreachable.fail is called.
            Unreachable.fail();
        }
    }

    public SealedVariantConverter(int marker) {
    }
}
