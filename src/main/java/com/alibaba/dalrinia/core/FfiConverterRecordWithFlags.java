/*
 * Encodes a StoredCookie record field by field into a ByteBuffer and decodes it back. Strings, the
 * expiration and the optional same-site value go through their own converters, and each flag is
 * stored as a single 0 or 1 byte. allocationSize adds up the same parts that write emits. The byte
 * stream carries no field names or offsets, so write and read must keep the same field order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.BufferBooleanReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.StoredCookie;

public final class FfiConverterRecordWithFlags implements FfiConverter {

    @NonNull
    public static final FfiConverterRecordWithFlags INSTANCE = new FfiConverterRecordWithFlags(0);

    /**
     * Every lift variant passes the buffer to the shared default helper and casts the result to
     * StoredCookie.
     */
    @NonNull
    public StoredCookie liftDirect(@NonNull RustBuffer.ByValue byValue) {
        return (StoredCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public StoredCookie liftWrapped(@NonNull RustBuffer.ByValue byValue) {
        return (StoredCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull StoredCookie storedCookie) {
        return lowerToRustBuffer(storedCookie);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull StoredCookie storedCookie) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, storedCookie);
    }

    @Override
    public StoredCookie lift(RustBuffer.ByValue byValue) {
        return (StoredCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((StoredCookie) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StoredCookie) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((StoredCookie) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((StoredCookie) obj);
    }

    @Override
    public StoredCookie liftFfi(Object obj) {
        return (StoredCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public StoredCookie liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (StoredCookie) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public FfiConverterRecordWithFlags() {
    }

    public FfiConverterRecordWithFlags(int ignored) {
    }

    /**
     * Calling getClass on value makes a null record fail with NullPointerException before any size
     * is computed.
     */
    public long allocationSize(@NonNull StoredCookie value) {
        value.getClass();
        // The constants add up to four bytes: 1 for hostOnly, 2 for secure and httpOnly, and 1 for
        // partitioned. For example, if the four strings, the expiration and the same-site value
        // take 50 bytes together, the record needs 54.
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // each boolean field takes one byte
        return ffiConverterString.allocationSize(value.name) + ffiConverterString.allocationSize(value.value)
                + ffiConverterString.allocationSize(value.domain) + 1L + ffiConverterString.allocationSize(value.path)
                + CookieExpirationConverter.INSTANCE.allocationSize(value.expiration) + 2L
                + NullableCookieSameSiteConverter.INSTANCE.allocationSize(value.sameSite) + 1L;
    }

    public void write(@NonNull StoredCookie value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(value.name, buf);
        ffiConverterString.write(value.value, buf);
        ffiConverterString.write(value.domain, buf);
        // hostOnly sits between domain and path, not with the other flags, and read must consume
        // it at that same point.
        buf.put((byte) (value.hostOnly ? 1 : 0));
        ffiConverterString.write(value.path, buf);
        CookieExpirationConverter.INSTANCE.write(value.expiration, buf);
        // secure and httpOnly are adjacent single bytes, with true written as 1 and false as 0.
        buf.put((byte) (value.secure ? 1 : 0));
        buf.put((byte) (value.httpOnly ? 1 : 0));
        NullableCookieSameSiteConverter.INSTANCE.write(value.sameSite, buf);
        buf.put((byte) (value.partitioned ? 1 : 0));
    }

    @Override
    @NonNull
    public StoredCookie read(@NonNull ByteBuffer buf) {
        buf.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Java evaluates constructor arguments left to right, so the reads consume the buffer in
        // the order write produced it: name, value, domain, hostOnly, path, expiration, secure,
        // httpOnly, sameSite, partitioned. Reordering the arguments or the constructor parameters
        // would misread every later field.
        return new StoredCookie(ffiConverterString.read(buf), ffiConverterString.read(buf),
                ffiConverterString.read(buf), BooleanReader.read(booleanConverter, buf), ffiConverterString.read(buf),
                CookieExpirationConverter.INSTANCE.read(buf), FfiReadBoolean.read(booleanConverter, buf),
                BufferBooleanReader.read(buf, booleanConverter), NullableCookieSameSiteConverter.INSTANCE.read(buf),
                BooleanReader.read(booleanConverter, buf));
    }
}
