/*
 * Encodes a ScheduledResourceKind constant as a 4-byte int equal to its ordinal plus one, and
 * decodes it by indexing values() with that int minus one. Because the tag is positional, the
 * order of the enum's constants defines the wire format, and every value occupies exactly 4 bytes.
 * The lift and lower entry points delegate to the FfiConverter.DefaultImpls helpers with this
 * converter. On read, a tag outside 1 to the number of constants is passed with its exception to
 * ExceptionUtils2.throwWrapped.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class ScheduledResourceKindConverter implements FfiConverter {
    @NonNull
    public static final ScheduledResourceKindConverter INSTANCE = new ScheduledResourceKindConverter(0);

    public ScheduledResourceKindConverter() {}

    @Override
    public ScheduledResourceKind lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ScheduledResourceKind) o, buffer);
    }

    /**
     * The result is 4 for any kind, since only the int tag is stored.
     */
    @Override
    public long allocationSize(Object o) {
        sizeOf((ScheduledResourceKind) o);
        return 4L;
    }

    @Override
    public ScheduledResourceKind lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduledResourceKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size is fixed, whatever the constant.
     */
    public long sizeOf(@NonNull ScheduledResourceKind kind) {
        return 4L;
    }

    @NonNull
    public ScheduledResourceKind liftKind(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledResourceKind liftKindFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerKind(@NonNull ScheduledResourceKind kind) {
        return lowerToRustBuffer(kind);
    }

    @NonNull
    public RustBuffer.ByValue lowerKindToRustBuffer(@NonNull ScheduledResourceKind kind) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, kind);
    }

    @Override
    @NonNull
    public ScheduledResourceKind read(@NonNull ByteBuffer buffer) {
        // Tag 1 maps to index 0. Zero, a negative value, or a value past the last constant goes
        // out of bounds and reaches the catch.
        try {
            // Kinds are encoded as 1-based ordinals
            return ScheduledResourceKind.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwWrapped("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer(o);
    }

    public void write(@NonNull ScheduledResourceKind kind, @NonNull ByteBuffer buffer) {
        // For example, ordinal 0 is written as 1 and ordinal 4 as 5, which is the inverse of the
        // minus one in read.
        buffer.putInt(kind.ordinal() + 1);
    }

    public ScheduledResourceKindConverter(int i) {}
}
