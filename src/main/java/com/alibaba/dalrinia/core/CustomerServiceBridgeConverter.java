/*
 * Passes CustomerServiceBridge objects across the native boundary as JNA pointers. lower returns
 * the pointer from clonePointer, and write stores that pointer's address as one 8-byte long. read
 * and liftFromPointer build a CustomerServiceBridge around an address or a Pointer. The size is
 * fixed at the 8 bytes of the address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class CustomerServiceBridgeConverter implements FfiConverter {
    @NonNull
    public static final CustomerServiceBridgeConverter INSTANCE = new CustomerServiceBridgeConverter(0);

    public CustomerServiceBridgeConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CustomerServiceBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((CustomerServiceBridge) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        sizeOf((CustomerServiceBridge) obj);
        // Always 8, the width of the long address. sizeOf runs only to reject a null argument, and
        // the cast rejects other types.
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        // Expects a JNA Pointer from the native side; a value of any other type fails the cast.
        return liftFromPointer((Pointer) obj);
    }

    @Override
    public CustomerServiceBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull CustomerServiceBridge customerServiceBridge) {
        customerServiceBridge.getClass();
        return 8;
    }

    @NonNull
    public CustomerServiceBridge liftFromPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        return new CustomerServiceBridge(pointer);
    }

    @NonNull
    public CustomerServiceBridge liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (CustomerServiceBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull CustomerServiceBridge customerServiceBridge) {
        customerServiceBridge.getClass();
        return customerServiceBridge.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull CustomerServiceBridge customerServiceBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, customerServiceBridge);
    }

    @Override
    @NonNull
    public CustomerServiceBridge read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Consumes the 8 bytes write produced and wraps them in a new Pointer; clonePointer is not
        // called on this path.
        return new CustomerServiceBridge(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((CustomerServiceBridge) obj);
    }

    public void write(@NonNull CustomerServiceBridge customerServiceBridge, @NonNull ByteBuffer byteBuffer) {
        customerServiceBridge.getClass();
        byteBuffer.getClass();
        // Pointer.nativeValue turns the cloned pointer into its raw address, so it fits the 8
        // bytes counted by sizeOf.
        byteBuffer.putLong(Pointer.nativeValue(customerServiceBridge.clonePointer()));
    }

    public CustomerServiceBridgeConverter(int i) {
    }
}
