/*
 * Serializes an AuthorizationSnapshot field by field into a flat byte buffer and rebuilds it from
 * one. Optional numbers, the phase enum, the failure and the string go to other converters, and
 * each of the three flags is written as a single byte. writeValue, read and sizeOfValue must all
 * walk the fields in this order: attemptId, phase, failure, canRetry, connectionConfirmed,
 * confirmedConnectionId, closed. The whole-buffer lift and lower methods only cast and pass this
 * converter to the shared FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AuthorizationSnapshot;
import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.LongMath;
import android.annotation.NonNull;

public final class FfiConverterAuthorizationSnapshot implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterAuthorizationSnapshot INSTANCE = new FfiConverterAuthorizationSnapshot(0);

    public FfiConverterAuthorizationSnapshot() {
    }

    @Override
    public AuthorizationSnapshot lift(RustBuffer.ByValue value) {
        return (AuthorizationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((AuthorizationSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfValue((AuthorizationSnapshot) value);
    }

    @Override
    public AuthorizationSnapshot liftFfi(Object value) {
        return (AuthorizationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public AuthorizationSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (AuthorizationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfValue(@NonNull AuthorizationSnapshot value) {
        // getClass() acts as a null check, so a null snapshot throws NullPointerException before
        // any size is added up.
        value.getClass();
        long attemptIdSize = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.attemptId);
        FfiConverterEnumValue.INSTANCE.sizeValue(value.phase);
        // 4 bytes for the phase ordinal
        long size = AuthorizationFailureConverter.INSTANCE.allocationSize(value.failure) + (attemptIdSize + 4L);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Adds 2 for the canRetry and connectionConfirmed bytes, which writeValue emits between
        // the failure and the connection id.
        long withFlags = LongMath.add(booleanConverter, size, 2L);
        long withConnectionId = StringConverter.INSTANCE.sizeValue(value.confirmedConnectionId) + withFlags;
        booleanConverter.getClass();
        // The final byte is the closed flag, which is written last. With a connection id of S
        // bytes the total is A + 4 + F + 2 + S + 1.
        return withConnectionId + 1L;
    }

    @NonNull
    public AuthorizationSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return (AuthorizationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AuthorizationSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (AuthorizationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AuthorizationSnapshot value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull AuthorizationSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public AuthorizationSnapshot read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The constructor arguments follow the write order, so each reader consumes exactly the
        // bytes its writer produced. Swapping any two reads would shift every later field.
        return new AuthorizationSnapshot(FfiConverterOptionalULong.INSTANCE.read(buf), FfiConverterEnumValue.INSTANCE.read(buf), AuthorizationFailureConverter.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf),
                FfiReadLong.read(buf, BooleanConverter.INSTANCE), StringConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((AuthorizationSnapshot) value);
    }

    public void writeValue(@NonNull AuthorizationSnapshot value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterOptionalULong.INSTANCE.writeValue(value.attemptId, buf);
        FfiConverterEnumValue.INSTANCE.writeEnum(value.phase, buf);
        AuthorizationFailureConverter.INSTANCE.write(value.failure, buf);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Each flag is stored as 1 for true and 0 for false, taking one byte.
        int canRetry = value.canRetry ? 1 : 0;
        booleanConverter.getClass();
        buf.put((byte) canRetry);
        int connectionConfirmed = value.connectionConfirmed ? 1 : 0;
        booleanConverter.getClass();
        buf.put((byte) connectionConfirmed);
        StringConverter.INSTANCE.writeValue(value.confirmedConnectionId, buf);
        int closed = value.closed ? 1 : 0;
        booleanConverter.getClass();
        buf.put((byte) closed);
    }

    public FfiConverterAuthorizationSnapshot(int marker) {
    }
}
