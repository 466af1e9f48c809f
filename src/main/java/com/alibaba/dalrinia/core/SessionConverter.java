/*
 * Moves Session objects across the native boundary as the native handle they wrap. Lowering yields
 * the handle Pointer, and lifting from a Pointer wraps it in a new Session. In a byte buffer the
 * handle is stored as its 8-byte native address, which read turns back into a Pointer and then
 * into a Session. Unlike the other converters, lift and lower with an Object argument work with a
 * Pointer rather than a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class SessionConverter implements FfiConverter {
    @NonNull
    public static final SessionConverter INSTANCE = new SessionConverter(0);

    public SessionConverter() {}

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((Session) o, buffer);
    }

    /**
     * Always 8 bytes, the width of the long that write stores.
     */
    @Override
    public long allocationSize(Object o) {
        sizeOf((Session) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // Expects a Pointer, so passing a RustBuffer here throws ClassCastException.
        return lift((Pointer) o);
    }

    @Override
    public Session liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull Session session) {
        return 8L;
    }

    @NonNull
    public Session lift(@NonNull Pointer pointer) {
        return new Session(pointer);
    }

    @NonNull
    public Session liftSessionFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull Session session) {
        // Returns the wrapped handle itself rather than serialised bytes.
        return session.getUniFfiHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerSessionToRustBuffer(@NonNull Session session) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, session);
    }

    @Override
    @NonNull
    public Session read(@NonNull ByteBuffer buffer) {
        // The handle is stored as the raw native address
        return new Session(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((Session) o);
    }

    public void write(@NonNull Session session, @NonNull ByteBuffer buffer) {
        // Writes the address as a long, which is the 8 bytes that allocationSize reports and that
        // read consumes with getLong.
        buffer.putLong(Pointer.nativeValue(session.getUniFfiHandle()));
    }

    public SessionConverter(int i) {}
}
