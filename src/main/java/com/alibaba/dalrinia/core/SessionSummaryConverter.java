/*
 * Serializes a PendingIdentityFailure as four consecutive fields: kind, localizationKey,
 * serverMessage and an optional retryAfterSeconds. write and read visit them in the same sequence.
 * allocationSize counts the kind as a constant and asks each nested converter for the rest. The
 * two strings go through different converters, FfiConverterString and StringConverter, and each
 * field must use the same converter on both sides or the bytes will not line up. The untyped
 * overrides cast to PendingIdentityFailure and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.PendingIdentityFailure;

public final class SessionSummaryConverter implements FfiConverter {
    @NonNull
    public static final SessionSummaryConverter INSTANCE = new SessionSummaryConverter(0);

    public SessionSummaryConverter() {}

    @Override
    public Object liftValue(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PendingIdentityFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((PendingIdentityFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((PendingIdentityFailure) value);
    }

    @Override
    public PendingIdentityFailure lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public PendingIdentityFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // The kind is counted in the constant term.
    public long allocationSize(@NonNull PendingIdentityFailure value) {
        PendingIdentityFailureKindConverter.INSTANCE.sizeOf(value.kind);
        // The 4 is the kind's width. For example, with localizationKey taking 10, serverMessage 20
        // and retryAfterSeconds 1, the total is 4 + 10 + 20 + 1 = 35.
        long size = FfiConverterString.INSTANCE.allocationSize(value.localizationKey) + 4L;
        size = StringConverter.INSTANCE.allocationSize(value.serverMessage) + size;
        // retryAfterSeconds is optional, so its size depends on whether a value is present.
        return FfiConverterOptionalULong.INSTANCE.allocationSize(value.retryAfterSeconds) + size;
    }

    @NonNull
    public PendingIdentityFailure liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public PendingIdentityFailure liftNullableRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@NonNull PendingIdentityFailure value) {
        // Goes through the Object-typed lowerToRustBuffer, which casts back and lowers via
        // DefaultImpls.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull PendingIdentityFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @NonNull
    public PendingIdentityFailure read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, which keeps these four reads in the same sequence
        // as write.
        return new PendingIdentityFailure(
                PendingIdentityFailureKindConverter.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                StringConverter.INSTANCE.read(buf),
                FfiConverterOptionalULong.INSTANCE.read(buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((PendingIdentityFailure) value);
    }

    public void write(@NonNull PendingIdentityFailure value, @NonNull ByteBuffer buf) {
        // The kind goes first. read decodes it before any string, so it must stay at the front.
        PendingIdentityFailureKindConverter.INSTANCE.write(value.kind, buf);
        FfiConverterString.INSTANCE.write(value.localizationKey, buf);
        StringConverter.INSTANCE.write(value.serverMessage, buf);
        // The optional retry delay is written last, after both strings.
        FfiConverterOptionalULong.INSTANCE.write(value.retryAfterSeconds, buf);
    }

    public SessionSummaryConverter(int i) {}
}
