/*
 * Encodes a ScheduledDeleteConfirmation as two strings back to back, taskId then name, both
 * through FfiConverterString, with no header of its own. allocationSize, read and writeTo must
 * keep that order and converter. Only byte positions tell the two strings apart when reading. The
 * Object-typed methods cast and forward to the typed ones, and whole-buffer work is handed to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduledDeleteConfirmation;

public final class ScheduledDeleteConfirmationConverter implements FfiConverter {
    @NonNull
    public static final ScheduledDeleteConfirmationConverter INSTANCE = new ScheduledDeleteConfirmationConverter(0);

    public ScheduledDeleteConfirmationConverter() {}

    @Override
    public ScheduledDeleteConfirmation lift(RustBuffer.ByValue value) {
        return (ScheduledDeleteConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledDeleteConfirmation) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ScheduledDeleteConfirmation) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ScheduledDeleteConfirmation) o);
    }

    @Override
    public ScheduledDeleteConfirmation liftFfi(Object o) {
        return (ScheduledDeleteConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduledDeleteConfirmation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledDeleteConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ScheduledDeleteConfirmation confirmation) {
        confirmation.getClass();
        // The size is the sum of the two string sizes as FfiConverterString reports them, for
        // example 12 + 8 = 20 bytes; the record adds nothing.
        return FfiConverterString.INSTANCE.computeSize(confirmation.taskId) + FfiConverterString.INSTANCE.computeSize(confirmation.name);
    }

    @NonNull
    public ScheduledDeleteConfirmation liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledDeleteConfirmation liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ScheduledDeleteConfirmation confirmation) {
        // Goes through the Object-typed lowerToRustBuffer, which casts and calls the same
        // DefaultImpls.lowerIntoRustBuffer as toRustBufferDirect, so both produce the same buffer.
        return lowerToRustBuffer(confirmation);
    }

    @NonNull
    public RustBuffer.ByValue toRustBufferDirect(@NonNull ScheduledDeleteConfirmation confirmation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, confirmation);
    }

    @Override
    @NonNull
    public ScheduledDeleteConfirmation read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The first string read becomes taskId and the second becomes name, because Java evaluates
        // arguments left to right; this has to follow the write order in writeTo.
        return new ScheduledDeleteConfirmation(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ScheduledDeleteConfirmation) o);
    }

    public void writeTo(@NonNull ScheduledDeleteConfirmation confirmation, @NonNull ByteBuffer buffer) {
        // Both getClass() calls are null checks. A null confirmation or buffer throws
        // NullPointerException before anything is written, so the buffer is left unchanged.
        confirmation.getClass();
        buffer.getClass();
        // taskId goes first. Swapping the two writes would make read swap the fields silently,
        // since both are strings.
        FfiConverterString.INSTANCE.write(confirmation.taskId, buffer);
        FfiConverterString.INSTANCE.write(confirmation.name, buffer);
    }

    /**
     * The int argument is ignored; INSTANCE is created through this constructor.
     */
    public ScheduledDeleteConfirmationConverter(int i) {}
}
