/*
 * Converts a StartupRecoveryBridge to and from the native pointer it wraps, rather than
 * serializing any fields. lower hands out the pointer from uniffiClonePointer, and write stores
 * that pointer's address as an 8-byte long. read and liftPointer each wrap an address or Pointer
 * in a new StartupRecoveryBridge. Unlike the buffer-based converters, this class implements
 * FfiConverter, and its lift takes a Pointer rather than a RustBuffer.ByValue.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeStartupRecoveryBridge implements FfiConverter {
    /**
     * Shared instance made through the int constructor, whose argument is ignored.
     */
    @NonNull
    public static final FfiConverterTypeStartupRecoveryBridge INSTANCE = new FfiConverterTypeStartupRecoveryBridge(0);

    public FfiConverterTypeStartupRecoveryBridge() {
    }

    public long allocationSize(@NonNull StartupRecoveryBridge value) {
        value.getClass();
        // a pointer is written as 8 bytes
        return 8L;
    }

    @NonNull
    public Pointer lower(@NonNull StartupRecoveryBridge value) {
        value.getClass();
        // Each call gets its pointer from uniffiClonePointer rather than returning a stored field.
        return value.uniffiClonePointer();
    }

    public void write(@NonNull StartupRecoveryBridge value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Pointer.nativeValue gives the raw address as a long, which read turns back into a
        // Pointer through new Pointer(long).
        buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    @Override
    @NonNull
    public StartupRecoveryBridge read(@NonNull ByteBuffer buf) {
        buf.getClass();
        return new StartupRecoveryBridge(new Pointer(buf.getLong()));
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((StartupRecoveryBridge)o);
    }


    @Override
    public Object lower(Object o) {
        return lower((StartupRecoveryBridge)o);
    }

    @Override
    public Object lift(Object o) {
        // The argument must be a JNA Pointer; it is wrapped in a new bridge, not copied.
        return liftPointer((Pointer)o);
    }

    @NonNull
    public StartupRecoveryBridge liftPointer(@NonNull Pointer value) {
        value.getClass();
        return new StartupRecoveryBridge(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StartupRecoveryBridge) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((StartupRecoveryBridge) o, buf);
    }

    @Override
    public StartupRecoveryBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (StartupRecoveryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public StartupRecoveryBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (StartupRecoveryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull StartupRecoveryBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public FfiConverterTypeStartupRecoveryBridge(int i) {
    }
} /* class FfiConverterTypeStartupRecoveryBridge */
