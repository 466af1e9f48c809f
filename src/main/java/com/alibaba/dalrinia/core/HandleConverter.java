/*
 * Moves DevicesChangeSubscription handles across the native boundary as raw pointers. Lowering
 * yields a cloned pointer, and in byte form the handle is the pointer's 8-byte native address.
 * Lifting wraps a received pointer in a new DevicesChangeSubscription. The untyped overrides cast
 * and forward to these typed methods or to the DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class HandleConverter implements FfiConverter {
    @NonNull
    public static final HandleConverter INSTANCE = new HandleConverter(0);
    
    public HandleConverter() {
    }
    
    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(final Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DevicesChangeSubscription)obj);
    }
    
    @Override
    public void write(final Object obj, final ByteBuffer buf) {
        writeTo((DevicesChangeSubscription)obj, buf);
    }
    
    @Override
    public long allocationSize(final Object obj) {
        sizeOf((DevicesChangeSubscription)obj);
        // Fixed at 8 bytes, the width of the long that writeTo stores.
        return 8L;
    }
    
    @Override
    public Object lift(final Object value) {
        return lift((Pointer)value);
    }
    
    @Override
    public Object liftFromRustBuffer(final RustBuffer.ByValue value) {
        return (DevicesChangeSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    public long sizeOf(@NonNull final DevicesChangeSubscription obj) {
        return (long)8;
    }
    
    @NonNull
    public DevicesChangeSubscription lift(@NonNull final Pointer pointer) {
        // Each lift makes a new wrapper around the given pointer, with its count starting at 1.
        return new DevicesChangeSubscription(pointer);
    }
    
    @NonNull
    public DevicesChangeSubscription liftUnchecked(@NonNull final RustBuffer.ByValue value) {
        return (DevicesChangeSubscription)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @NonNull
    public Pointer lower(@NonNull final DevicesChangeSubscription obj) {
        // Hands over a clone rather than the object's own pointer, so the Java object keeps its
        // pointer for its own calls and cleanup.
        return obj.uniffiClonePointer();
    }
    
    @NonNull
    public RustBuffer.ByValue lowerToValue(@NonNull final DevicesChangeSubscription obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }
    
    @Override
    @NonNull
    public DevicesChangeSubscription read(@NonNull final ByteBuffer value) {
        // Rebuilds the handle from the 8-byte address that writeTo stored; each read creates a new
        // wrapper object.
        return new DevicesChangeSubscription(new Pointer(value.getLong()));
    }
    
    @Override
    public Object lower(final Object obj) {
        return lower((DevicesChangeSubscription)obj);
    }
    
    public void writeTo(@NonNull final DevicesChangeSubscription obj, @NonNull final ByteBuffer buf) {
        // Writes the address of a new clone, so each write gives the native side its own pointer.
        buf.putLong(Pointer.nativeValue(obj.uniffiClonePointer()));
    }
    
    public HandleConverter(int i) {
    }
}
