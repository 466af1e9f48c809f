/*
 * Turns WebsiteRenderingInterface objects into 8-byte handles for native calls and back. The
 * outgoing path always goes through lower, either directly or from write, so each outgoing object
 * is registered in the one static handleMap that every instance and getHandleMap share. Incoming
 * values, whether a Pointer given to lift or a long taken by read, are used only as the address of
 * a new WebsiteRenderingImpl.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.WebsiteRenderingInterface;

/**
 * Passes WebsiteRenderingInterface objects as handles taken from handleMap. Values coming back are
 * wrapped in WebsiteRenderingImpl instead of being looked up in the map.
 */
public final class FfiConverterWebsiteRenderingHandle implements FfiConverter {
    @NonNull
    public static final FfiConverterWebsiteRenderingHandle INSTANCE = new FfiConverterWebsiteRenderingHandle(0);
    /**
     * Static, so one map holds the entries added by every lower and write call, whichever instance
     * makes them.
     */
    @NonNull
    public static final UniffiHandleMap<WebsiteRenderingInterface> handleMap = new UniffiHandleMap<>();

    public FfiConverterWebsiteRenderingHandle() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenderingInterface) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((WebsiteRenderingInterface) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        serializedSize((WebsiteRenderingInterface) o);
        // Fixed at 8 bytes, the long that write stores.
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // The argument must be a JNA Pointer or the cast throws ClassCastException.
        return lift((Pointer) o);
    }

    @Override
    public WebsiteRenderingInterface liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteRenderingInterface) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull WebsiteRenderingInterface websiteRenderingContract) {
        return 8L;
    }

    @NonNull
    public final UniffiHandleMap<WebsiteRenderingInterface> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public WebsiteRenderingInterface lift(@NonNull Pointer pointer) {
        return new WebsiteRenderingImpl(pointer);
    }

    @NonNull
    public WebsiteRenderingInterface liftHandleRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull WebsiteRenderingInterface websiteRenderingContract) {
        // Every call runs insert, even for an object lowered before, and the returned handle
        // becomes the pointer value. Nothing in this class removes entries from the map.
        return new Pointer(handleMap.insert(websiteRenderingContract));
    }

    @NonNull
    public RustBuffer.ByValue lowerHandleToBuffer(@NonNull WebsiteRenderingInterface websiteRenderingContract) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websiteRenderingContract);
    }

    @Override
    public Object lower(Object o) {
        return lower((WebsiteRenderingInterface) o);
    }

    @Override
    @NonNull
    public WebsiteRenderingInterface read(@NonNull ByteBuffer byteBuffer) {
        // The long is taken as an address and wrapped; it is not looked up in handleMap.
        return new WebsiteRenderingImpl(new Pointer(byteBuffer.getLong()));
    }

    public void write(@NonNull WebsiteRenderingInterface websiteRenderingContract, @NonNull ByteBuffer byteBuffer) {
        // Writing lowers first, so it also registers the object in handleMap. The stored long is
        // the handle that insert returned.
        byteBuffer.putLong(Pointer.nativeValue(lower(websiteRenderingContract)));
    }

    public FfiConverterWebsiteRenderingHandle(int marker) {
    }
}
