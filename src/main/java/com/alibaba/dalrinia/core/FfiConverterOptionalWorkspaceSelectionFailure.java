/*
 * Writes and reads a nullable WorkspaceSelectionFailure as one presence byte, followed by the
 * failure's bytes from FfiConverterTypeWorkspaceSelectionFailure when the value is present. Here
 * allocationSize returns a constant instead of asking the inner converter for a size. It therefore
 * depends on every encoded failure taking the same number of bytes. Lift and lower go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalWorkspaceSelectionFailure implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalWorkspaceSelectionFailure INSTANCE = new FfiConverterOptionalWorkspaceSelectionFailure(0);

    public FfiConverterOptionalWorkspaceSelectionFailure() {
    }

    @Override
    public WorkspaceSelectionFailure lift(RustBuffer.ByValue byValue) {
        return (WorkspaceSelectionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceSelectionFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((WorkspaceSelectionFailure) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // A null value casts without error and gets the one-byte size from the nullable overload.
        return allocationSize((WorkspaceSelectionFailure) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (WorkspaceSelectionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WorkspaceSelectionFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WorkspaceSelectionFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The 5 is one flag byte plus four bytes for the failure, and
     * FfiConverterTypeWorkspaceSelectionFailure is never consulted. If that converter's write
     * emits a different number of bytes, this constant must change with it.
     */
    public long allocationSize(@Nullable WorkspaceSelectionFailure workspaceSelectionFailure) {
        if (workspaceSelectionFailure == null) {
            return 1L;
        }
        // Presence flag plus the fixed-size encoded failure.
        return 5L;
    }

    @Nullable
    public WorkspaceSelectionFailure liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public WorkspaceSelectionFailure liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable WorkspaceSelectionFailure workspaceSelectionFailure) {
        return lowerIntoRustBuffer(workspaceSelectionFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@Nullable WorkspaceSelectionFailure workspaceSelectionFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, workspaceSelectionFailure);
    }

    @Override
    @Nullable
    public WorkspaceSelectionFailure read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Consumes the flag first. A 0 gives null, and any other value has the inner converter
        // read the failure that follows.
        return byteBuffer.get() == 0 ? null : FfiConverterTypeWorkspaceSelectionFailure.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WorkspaceSelectionFailure) value);
    }

    public void writeTo(@Nullable WorkspaceSelectionFailure workspaceSelectionFailure, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Null writes only the 0 byte, matching the 1 that allocationSize returns for it.
        if (workspaceSelectionFailure == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The body follows the 1 flag directly, which is where read expects it.
            FfiConverterTypeWorkspaceSelectionFailure.INSTANCE.write(workspaceSelectionFailure, byteBuffer);
        }
    }

    // Used to create the shared instance.
    public FfiConverterOptionalWorkspaceSelectionFailure(int i) {
    }
}
