/*
 * Passes HtmlFileRendering objects to the native side as keys into a registry shared by every
 * caller. Lowering goes through lower, and write goes through lower too, so each outgoing value is
 * inserted into the static handleMap. Lifting never consults that map: an incoming address becomes
 * a new HtmlFileRenderingImpl. Untyped overrides cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.HtmlFileRendering;

/**
 * Converts HtmlFileRendering objects. Going out, a listener is stored in handleMap and its key is
 * sent as the pointer value. Coming in, a pointer is wrapped in HtmlFileRenderingImpl.
 */
public final class HtmlFileRenderingConverter implements FfiConverter {
    @NonNull
    public static final HtmlFileRenderingConverter INSTANCE = new HtmlFileRenderingConverter(0);

    @NonNull
    public static final UniffiHandleMap<HtmlFileRendering> handleMap = new UniffiHandleMap<>();

    public HtmlFileRenderingConverter() {}

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HtmlFileRendering) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((HtmlFileRendering) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        handleSize((HtmlFileRendering) value);
        // Always 8, because write puts one long key whatever the listener holds.
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        return fromPointer((Pointer) value);
    }

    @Override
    public HtmlFileRendering liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // A handle is written as an 8-byte pointer.
    public long handleSize(@NonNull HtmlFileRendering value) {
        return 8L;
    }

    @NonNull
    public final UniffiHandleMap<HtmlFileRendering> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public HtmlFileRendering fromPointer(@NonNull Pointer handle) {
        // Always builds a new HtmlFileRenderingImpl around the address, even when that address
        // came from handleMap.insert.
        return new HtmlFileRenderingImpl(handle);
    }

    @NonNull
    public HtmlFileRendering liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(
                this,
                rbuf
        );
    }

    @NonNull
    public Pointer lower(@NonNull HtmlFileRendering value) {
        // Every call performs a fresh insert. Lowering the same listener twice therefore makes two
        // calls into the map.
        return new Pointer(handleMap.insert(value));
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull HtmlFileRendering value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    public Object lower(Object value) {
        return lower((HtmlFileRendering) value);
    }

    @Override
    @NonNull
    public HtmlFileRendering read(@NonNull ByteBuffer buf) {
        // Reads the 8 bytes written by write. The result is an HtmlFileRenderingImpl, not the Java
        // object that was registered.
        return new HtmlFileRenderingImpl(new Pointer(buf.getLong()));
    }

    public void write(@NonNull HtmlFileRendering value, @NonNull ByteBuffer buf) {
        // Routes through lower so the buffer path also registers the value. The key it returns is
        // what goes into the buffer as a long.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public HtmlFileRenderingConverter(int i) {}
}
