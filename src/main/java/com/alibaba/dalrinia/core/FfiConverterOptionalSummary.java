/*
 * Maps a nullable stored record to the boundary byte form and back, using a one-byte presence tag
 * followed by the FfiConverterRecordFourFields encoding. The typed lift and lower methods go
 * through FfiConverter.DefaultImpls with this converter, and the Object overrides only cast and
 * forward. Writing, sizing and reading share one layout: tag 0 for null, or tag 1 followed by the
 * four-field record.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StoredQwenNoteToken;

public final class FfiConverterOptionalSummary implements FfiConverter {
    /**
     * Stateless singleton; the int constructor exists only for this field, and its argument is
     * unused.
     */
    @NonNull
    public static final FfiConverterOptionalSummary INSTANCE = new FfiConverterOptionalSummary(0);

    public FfiConverterOptionalSummary() {
    }

    public FfiConverterOptionalSummary(int i) {
    }

    @Nullable
    public final StoredQwenNoteToken liftFrom(@NonNull RustBuffer.ByValue buf) {
        return (StoredQwenNoteToken) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public final StoredQwenNoteToken liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (StoredQwenNoteToken) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * The raw FFI value must be a RustBuffer.ByValue, and any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public final Object liftFfi(final Object o) {
        return liftFrom((RustBuffer.ByValue) o);
    }

    @Override
    public final Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
        return liftFromBuffer(rbuf);
    }

    @Override
    public final Object lift(final RustBuffer.ByValue value) {
        return liftFrom(value);
    }

    /**
     * Null costs one byte (0); a value costs the byte 1 plus whatever FfiConverterRecordFourFields
     * writes for it.
     */
    public final void write(@Nullable StoredQwenNoteToken value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterRecordFourFields.INSTANCE.write(value, buf);
        }
    }

    @NonNull
    public final RustBuffer.ByValue lowerToByValue(@Nullable StoredQwenNoteToken value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntoRustBuffer(@Nullable StoredQwenNoteToken value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public final RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StoredQwenNoteToken) value);
    }

    @Override
    public final RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((StoredQwenNoteToken) value);
    }

    @Override
    public final void write(final Object value, final ByteBuffer buf) {
        write((StoredQwenNoteToken) value, buf);
    }

    /**
     * Must match write: 1 for null, otherwise 1 plus the nested size, so a record sized at 20
     * bytes gives 21.
     */
    public final long computeSize(@Nullable StoredQwenNoteToken value) {
        return  1 + (value == null ? 0 : FfiConverterRecordFourFields.INSTANCE.computeSize(value));
    }

    @Override
    public final long allocationSize(final Object value) {
        return computeSize((StoredQwenNoteToken) value);
    }

    @Override
    @Nullable
    public final StoredQwenNoteToken read(@NonNull ByteBuffer buf) {
        // Consumes the tag first; the nested read runs only for a nonzero tag and continues from
        // the next position.
        return (buf.get() == (byte) 0) ? null : FfiConverterRecordFourFields.INSTANCE.read(buf);
    }
}
