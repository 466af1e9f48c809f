/*
 * Maps SidebarEntry enum constants to a 4-byte int, the ordinal plus one, and back. write and read
 * carry the encoding, and allocationSize reports its constant width. The RustBuffer-based lift and
 * lower methods pass this converter to the FfiConverter.DefaultImpls helpers. Object-typed
 * overrides cast and forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterSidebarEntry implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSidebarEntry INSTANCE = new FfiConverterSidebarEntry(0);

    public FfiConverterSidebarEntry() {
    }

    @Override
    public SidebarEntry lift(RustBuffer.ByValue byValue) {
        return (SidebarEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SidebarEntry) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((SidebarEntry) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        serializedSize((SidebarEntry) o);
        // Fixed at 4 bytes for every constant, the width of the int that write puts.
        return 4L;
    }

    @Override
    public SidebarEntry lift(Object o) {
        return (SidebarEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SidebarEntry liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SidebarEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull SidebarEntry sidebarEntry) {
        return 4L;
    }

    @NonNull
    public SidebarEntry liftEntry(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SidebarEntry liftEntryRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerEntry(@NonNull SidebarEntry sidebarEntry) {
        return lowerToRustBuffer(sidebarEntry);
    }

    @NonNull
    public RustBuffer.ByValue lowerEntryToBuffer(@NonNull SidebarEntry sidebarEntry) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sidebarEntry);
    }

    @Override
    @NonNull
    public SidebarEntry read(@NonNull ByteBuffer byteBuffer) {
        // For example, a stored 1 gives values()[0]. Zero, negatives and numbers above the
        // constant count index outside the array and raise ArrayIndexOutOfBoundsException, which
        // the catch hands to throwAsRuntime. Running out of bytes in getInt throws
        // BufferUnderflowException instead, which passes through.
        try {
            // values are written as 1-based ordinals
            return SidebarEntry.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Reached only if throwAsRuntime returns normally.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((SidebarEntry) o);
    }

    public void write(@NonNull SidebarEntry sidebarEntry, @NonNull ByteBuffer byteBuffer) {
        // Encodes by declaration position, so the order of SidebarEntry constants is part of the
        // format read depends on.
        byteBuffer.putInt(sidebarEntry.ordinal() + 1);
    }

    public FfiConverterSidebarEntry(int marker) {
    }
}
