package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a Session as its native handle. lower hands over the Pointer directly, and inside a
 * buffer the handle is an 8-byte address.
 */
public final class SessionConverter implements FfiConverter {
    @NonNull3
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

    @Override
    public long allocationSize(Object o) {
        // The address always takes a fixed 8 bytes, matching the putLong in write and the getLong
        // in read.
        sizeOf((Session) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        return lift((Pointer) o);
    }

    @Override
    public Session liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull3 Session session) {
        return 8L;
    }

    @NonNull3
    public Session lift(@NonNull3 Pointer pointer) {
        // Each call wraps the pointer in a new Session, so two lifts of the same pointer give
        // distinct objects.
        return new Session(pointer);
    }

    @NonNull3
    public Session liftSessionFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public Pointer lower(@NonNull3 Session session) {
        return session.getUniFfiHandle();
    }

    @NonNull3
    public RustBuffer.ByValue lowerSessionToRustBuffer(@NonNull3 Session session) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, session);
    }

    @Override
    @NonNull3
    public Session read(@NonNull3 ByteBuffer buffer) {
        // The handle is stored as the raw native address
        return new Session(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((Session) o);
    }

    public void write(@NonNull3 Session session, @NonNull3 ByteBuffer buffer) {
        // read rebuilds the Pointer from this same long value.
        buffer.putLong(Pointer.nativeValue(session.getUniFfiHandle()));
    }

    public SessionConverter(int i) {}
}
