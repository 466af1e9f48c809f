/*
 * Encodes WorkspaceSelectionFailure constants as a 4-byte integer of ordinal plus one, and read
 * reverses it by subtracting one and indexing values(). Every value therefore takes exactly 4
 * bytes, which is what allocationSize reports. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls helpers to move values through RustBuffer.ByValue. Reordering the
 * enum's constants silently changes which constant each stored number decodes to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeWorkspaceSelectionFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeWorkspaceSelectionFailure INSTANCE = new FfiConverterTypeWorkspaceSelectionFailure(0);

    public FfiConverterTypeWorkspaceSelectionFailure() {
    }

    public FfiConverterTypeWorkspaceSelectionFailure(int i) {
    }

    @Override
    public WorkspaceSelectionFailure lift(RustBuffer.ByValue value) {
        return (WorkspaceSelectionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceSelectionFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WorkspaceSelectionFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast throws ClassCastException for any other type; otherwise the fixed size 4 is
        // returned and the typed result is dropped.
        allocationSize((WorkspaceSelectionFailure) value);
        return 4L;
    }

    @Override
    public WorkspaceSelectionFailure liftFfi(Object value) {
        return (WorkspaceSelectionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WorkspaceSelectionFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WorkspaceSelectionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // size is the number of bytes required to hold this value
    public long allocationSize(@NonNull WorkspaceSelectionFailure value) {
        return 4L;
    }

    @NonNull
    public WorkspaceSelectionFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return (WorkspaceSelectionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WorkspaceSelectionFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (WorkspaceSelectionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WorkspaceSelectionFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull WorkspaceSelectionFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public WorkspaceSelectionFailure read(@NonNull ByteBuffer buf) {
        // variants are encoded as 1-based ordinals
        try {
            // Example: a stored 1 is the first constant. A stored 0 becomes index -1 and is caught
            // below, as is any number above the constant count; fewer than 4 remaining bytes
            // throws BufferUnderflowException from getInt, outside this catch.
            return WorkspaceSelectionFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException err) {
            String errMsg = "invalid enum value, something is very wrong!!";
            // ExceptionUtils2.fail receives both the message and the caught exception.
            ExceptionUtils2.fail(errMsg, err);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WorkspaceSelectionFailure) value);
    }

    public void write(@NonNull WorkspaceSelectionFailure value, @NonNull ByteBuffer buf) {
        // Example: the last of n constants has ordinal n - 1 and is written as n.
        buf.putInt(value.ordinal() + 1);
    }
}
