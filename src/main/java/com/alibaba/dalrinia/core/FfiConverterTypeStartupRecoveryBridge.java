package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes StartupRecoveryBridge as a native pointer, not as serialized fields. It implements
 * FfiConverter directly instead of the RustBuffer variant.
 */
public final class FfiConverterTypeStartupRecoveryBridge implements FfiConverter {
    @NonNull3
    public static final FfiConverterTypeStartupRecoveryBridge INSTANCE = new FfiConverterTypeStartupRecoveryBridge(0);

    public FfiConverterTypeStartupRecoveryBridge() {
    }

    public long allocationSize(@NonNull3 StartupRecoveryBridge value) {
        value.getClass();
        // a pointer is written as 8 bytes
        return 8L;
    }

    /**
     * Calls clonePointer on every lowering instead of passing one stored pointer.
     */
    @NonNull3
    public Pointer lower(@NonNull3 StartupRecoveryBridge value) {
        value.getClass();
        return value.uniffiClonePointer();
    }

    public void write(@NonNull3 StartupRecoveryBridge value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Stores the raw address in 8 bytes, which read turns back into a Pointer.
        buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    @Override
    @NonNull3
    public StartupRecoveryBridge read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // The address is wrapped as read, with no check.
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
        return liftPointer((Pointer)o);
    }

    /**
     * Wraps the given pointer directly without cloning, unlike lower and write.
     */
    @NonNull3
    public StartupRecoveryBridge liftPointer(@NonNull3 Pointer value) {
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

    @NonNull3
    public StartupRecoveryBridge liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (StartupRecoveryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 StartupRecoveryBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public FfiConverterTypeStartupRecoveryBridge(int i) {
    }
} /* class FfiConverterTypeStartupRecoveryBridge */
