/*
 * Converts each WorkspaceIdentityOptionKind constant to a single 4-byte int and back for FFI
 * calls. The stored int is the ordinal plus one; read subtracts one and indexes values(), which
 * ties the format to the constants' declaration order. Every lift and lower overload differs only
 * in static types, casting and then delegating to FfiConverter.DefaultImpls with this converter.
 * INSTANCE is the shared instance and holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WorkspaceIdentityOptionKindConverter implements FfiConverterRustBuffer {
    /**
     * Constructed through the int constructor, which ignores its argument.
     */
    @NonNull
    public static final WorkspaceIdentityOptionKindConverter INSTANCE = new WorkspaceIdentityOptionKindConverter(0);

    public WorkspaceIdentityOptionKindConverter() {}

    @Override
    public WorkspaceIdentityOptionKind lift(RustBuffer.ByValue value) {
        return (WorkspaceIdentityOptionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceIdentityOptionKind) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((WorkspaceIdentityOptionKind) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Returns 4 for every value; the typed call exists here only for its cast.
        allocationSize((WorkspaceIdentityOptionKind) o);
        return 4L;
    }

    @Override
    public WorkspaceIdentityOptionKind lift(Object o) {
        // Casting fails with ClassCastException unless the argument is a RustBuffer.ByValue.
        return (WorkspaceIdentityOptionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public WorkspaceIdentityOptionKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WorkspaceIdentityOptionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WorkspaceIdentityOptionKind liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WorkspaceIdentityOptionKind liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull WorkspaceIdentityOptionKind workspaceIdentityOptionKind) {
        return lowerIntoRustBuffer(workspaceIdentityOptionKind);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull WorkspaceIdentityOptionKind workspaceIdentityOptionKind) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, workspaceIdentityOptionKind);
    }

    @Override
    @NonNull
    public WorkspaceIdentityOptionKind read(@NonNull ByteBuffer byteBuffer) {
        try {
            // ordinals are written 1-based
            WorkspaceIdentityOptionKind enumValue = WorkspaceIdentityOptionKind.values()[byteBuffer.getInt() - 1];
            return enumValue;
        } catch (IndexOutOfBoundsException e) {
            // Forwards the cause with a fixed message; the null return is reached only if this
            // call returns normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((WorkspaceIdentityOptionKind) o);
    }

    public void write(@NonNull WorkspaceIdentityOptionKind workspaceIdentityOptionKind, @NonNull ByteBuffer byteBuffer) {
        // Example: ordinal 3 is stored as 4, which read maps back to index 3.
        byteBuffer.putInt(workspaceIdentityOptionKind.ordinal() + 1);
    }

    public long allocationSize(@NonNull WorkspaceIdentityOptionKind workspaceIdentityOptionKind) {
        return 4;
    }

    public WorkspaceIdentityOptionKindConverter(int i) {}
}
