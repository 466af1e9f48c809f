/*
 * Passes HomeRecommendationsSubscription objects across the FFI layer as native pointers rather
 * than as copied data. lower hands out the pointer from cloneHandle and lift wraps an incoming
 * Pointer in a new HomeRecommendationsSubscription. Inside a buffer the pointer is stored as its
 * 8-byte address: writeValue puts Pointer.nativeValue as a long and read rebuilds a Pointer from
 * that long. Unlike the other converters here, it implements FfiConverter directly, so its raw
 * lowered form is a Pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerConverter3 implements FfiConverter {
    /**
     * The int argument of this constructor is ignored.
     */
    @NonNull
    public static final PointerConverter3 INSTANCE = new PointerConverter3(0);

    public PointerConverter3() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HomeRecommendationsSubscription) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((HomeRecommendationsSubscription) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        sizeOf((HomeRecommendationsSubscription) o);
        // Every subscription takes 8 bytes, the single long written by writeValue, as sizeOf also
        // reports.
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // The argument has to be a JNA Pointer; the cast selects the typed lift overload.
        return lift((Pointer) o);
    }

    @Override
    public HomeRecommendationsSubscription liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (HomeRecommendationsSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    // The object is passed as a raw 8-byte pointer.
    public long sizeOf(@NonNull HomeRecommendationsSubscription value) {
        return 8L;
    }

    @NonNull
    public HomeRecommendationsSubscription lift(@NonNull Pointer value) {
        return new HomeRecommendationsSubscription(value);
    }

    @NonNull
    public HomeRecommendationsSubscription liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (HomeRecommendationsSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public Pointer lower(@NonNull HomeRecommendationsSubscription value) {
        // Hands over the pointer returned by cloneHandle, not a field of value read directly.
        return value.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull HomeRecommendationsSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public HomeRecommendationsSubscription read(@NonNull ByteBuffer buf) {
        // Reads an 8-byte address and wraps it in a Pointer without further checks, so it relies
        // on writeValue having stored it.
        return new HomeRecommendationsSubscription(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((HomeRecommendationsSubscription) o);
    }

    public void writeValue(@NonNull HomeRecommendationsSubscription value, @NonNull ByteBuffer buf) {
        // The address comes from lower, so writing to a buffer goes through cloneHandle as well.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public PointerConverter3(int unused) {}
}
