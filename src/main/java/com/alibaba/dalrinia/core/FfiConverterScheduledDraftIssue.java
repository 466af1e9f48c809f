/*
 * Maps the ScheduledDraftIssue enum onto the FFI layout as a single four-byte integer equal to the
 * constant's ordinal plus one. write stores that integer, read turns it back into a constant
 * through values(), and both allocationSize overloads report the fixed width of 4. The
 * Object-typed overrides cast and delegate to the typed methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduledDraftIssue implements FfiConverter {
    /**
     * Shared instance with no state; its constructor argument is ignored.
     */
    @NonNull
    public static final FfiConverterScheduledDraftIssue INSTANCE = new FfiConverterScheduledDraftIssue(0);

    public FfiConverterScheduledDraftIssue() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ScheduledDraftIssue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledDraftIssue) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledDraftIssue) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((ScheduledDraftIssue) value);
        // The typed overload is called but its result is dropped, and the same constant 4 is
        // returned here.
        return 4L;
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        return (ScheduledDraftIssue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledDraftIssue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ScheduledDraftIssue value) {
        return 4L;
    }

    public @NonNull ScheduledDraftIssue liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull ScheduledDraftIssue liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledDraftIssue value) {
        // This uses the Object-typed lowerIntoRustBuffer, which reaches the same DefaultImpls
        // helper that lowerValueIntoRustBuffer calls directly.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduledDraftIssue value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // enum values travel as 1-based ordinals
    @Override
    public @NonNull ScheduledDraftIssue read(@NonNull ByteBuffer buf) {
        try {
            // Subtracting 1 undoes the offset applied in write. Example: a stored 3 selects
            // values()[2], the third constant, while 0 selects index -1 and falls into the catch.
            return ScheduledDraftIssue.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            Throwable cause = e;
            // The index exception travels on as the cause with this message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", cause);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledDraftIssue) value);
    }

    public void write(@NonNull ScheduledDraftIssue value, @NonNull ByteBuffer buf) {
        // The ordinal plus one depends on declaration order, so inserting or moving a constant
        // shifts the codes of the constants after it.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The int argument is not used.
     */
    public FfiConverterScheduledDraftIssue(int i) {
    }
}
