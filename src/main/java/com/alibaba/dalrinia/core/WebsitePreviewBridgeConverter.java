/*
 * Moves WebsitePreviewBridge objects across the boundary as native pointers. lower hands over the
 * Pointer from clonePointer, and lift wraps a Pointer in a new WebsitePreviewBridge. In buffer
 * form, writeBridge stores the pointer's address as one long and read rebuilds a JNA Pointer from
 * it, so allocationSize is a fixed 8. lowerIntoRustBuffer, lowerBridgeToBuffer and the RustBuffer
 * lifts pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class WebsitePreviewBridgeConverter implements FfiConverter {
    @NonNull
    public static final WebsitePreviewBridgeConverter INSTANCE;

    public WebsitePreviewBridgeConverter() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePreviewBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeBridge((WebsitePreviewBridge) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return bridgeAllocationSize((WebsitePreviewBridge) value);
    }

    @Override
    public Object lift(Object value) {
        // The Object argument must be a JNA Pointer; any other non-null type fails the cast with
        // ClassCastException.
        return liftFromPointer((Pointer) value);
    }

    @Override
    public WebsitePreviewBridge liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (WebsitePreviewBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long bridgeAllocationSize(@NonNull WebsitePreviewBridge websitePreviewBridge) {
        return 8L;
    }

    @NonNull
    public WebsitePreviewBridge liftFromPointer(@NonNull Pointer ptr) {
        return new WebsitePreviewBridge(ptr);
    }

    @NonNull
    public WebsitePreviewBridge liftBridgeFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsitePreviewBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public Pointer lower(@NonNull WebsitePreviewBridge value) {
        // Each call here and in writeBridge invokes clonePointer once, so a value lowered twice
        // calls it twice.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerBridgeToBuffer(@NonNull WebsitePreviewBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsitePreviewBridge read(@NonNull ByteBuffer buf) {
        // The long read here is the address writeBridge stored. A new WebsitePreviewBridge wrapper
        // is created on every read, even for the same address.
        return new WebsitePreviewBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((WebsitePreviewBridge) value);
    }

    public void writeBridge(@NonNull WebsitePreviewBridge value, @NonNull ByteBuffer buf) {
        // The native pointer is written as a raw 8-byte address
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    public WebsitePreviewBridgeConverter(int marker) {}

    static {
        WebsitePreviewBridgeConverter instance = new WebsitePreviewBridgeConverter(0);
        INSTANCE = instance;
    }
}
