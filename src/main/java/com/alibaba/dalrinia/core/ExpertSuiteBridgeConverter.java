/*
 * Converts ExpertSuiteBridge objects, which wrap a JNA Pointer, for the native boundary. When
 * passed directly, a bridge is lowered to the Pointer returned by clonePointer, and an incoming
 * Pointer is lifted by wrapping it in a new bridge. Inside a buffer, write stores that pointer's
 * address as an 8-byte long, and read rebuilds a Pointer from the long. allocationSize and size
 * both report 8 bytes to match.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ExpertSuiteBridgeConverter implements com.alibaba.dalrinia.core.FfiConverter {
    @NonNull
    public static final com.alibaba.dalrinia.core.ExpertSuiteBridgeConverter INSTANCE = new com.alibaba.dalrinia.core.ExpertSuiteBridgeConverter(0);
    
    public ExpertSuiteBridgeConverter() {
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteBridge) value);
    }
    
    @java.lang.Override()
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteBridge) value, buf);
    }
    
    @java.lang.Override()
    public long allocationSize(Object value) {
        size((ExpertSuiteBridge) value);
        return 8L;
    }
    
    @java.lang.Override()
    public Object lift(Object value) {
        // This Object overload expects a Pointer, not a RustBuffer, and routes to the typed lift,
        // which wraps the pointer in a new ExpertSuiteBridge.
        return lift((Pointer) value);
    }
    
    @java.lang.Override()
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    /**
     * A bridge is written as its 8-byte native pointer.
     */
    public long size(@NonNull
    com.alibaba.dalrinia.core.ExpertSuiteBridge value) {
        return 8L;
    }
    
    @NonNull
    public com.alibaba.dalrinia.core.ExpertSuiteBridge lift(@NonNull
    com.sun.jna.Pointer value) {
        return new ExpertSuiteBridge(value);
    }
    
    @NonNull
    public com.alibaba.dalrinia.core.ExpertSuiteBridge liftValueFromRustBuffer(@NonNull
    RustBuffer.ByValue buf) {
        return (ExpertSuiteBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }
    
    @NonNull
    public com.sun.jna.Pointer lower(@NonNull
    com.alibaba.dalrinia.core.ExpertSuiteBridge value) {
        return value.clonePointer();
    }
    
    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull
    com.alibaba.dalrinia.core.ExpertSuiteBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }
    
    @java.lang.Override()
    @NonNull
    public com.alibaba.dalrinia.core.ExpertSuiteBridge read(@NonNull
    java.nio.ByteBuffer buf) {
        // The long is taken as a raw native address and wrapped directly. There is no clonePointer
        // call here, unlike write, which stores the address that clonePointer returned.
        return new ExpertSuiteBridge(new Pointer(buf.getLong()));
    }
    
    @java.lang.Override()
    public Object lower(Object value) {
        return lower((ExpertSuiteBridge) value);
    }
    
    public void write(@NonNull
    com.alibaba.dalrinia.core.ExpertSuiteBridge value, @NonNull
    java.nio.ByteBuffer buf) {
        // Pointer.nativeValue turns the pointer into a long address, filling exactly the 8 bytes
        // that size reports.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }
    
    public ExpertSuiteBridgeConverter(int unused) {
    }
}
