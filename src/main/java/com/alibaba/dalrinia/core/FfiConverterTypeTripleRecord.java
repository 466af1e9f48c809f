/*
 * Serializes LoginFailure2 as three fields in a row: kind, recovery, and the optional
 * retryAfterSeconds, each handled by its own converter. write, read and allocationSize visit the
 * fields in that same order. The remaining overrides cast their Object arguments or hand
 * whole-buffer work to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LoginFailure2;
import android.annotation.NonNull;

public final class FfiConverterTypeTripleRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeTripleRecord INSTANCE = new FfiConverterTypeTripleRecord(0);

    public FfiConverterTypeTripleRecord() {}

    @Override
    public LoginFailure2 lift(RustBuffer.ByValue c) {
        return (LoginFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginFailure2) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((LoginFailure2) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((LoginFailure2) obj);
    }

    @Override
    public LoginFailure2 liftFfi(Object obj) {
        return (LoginFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public LoginFailure2 liftFromRustBuffer(RustBuffer.ByValue c) {
        return (LoginFailure2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    public long allocationSize(@NonNull LoginFailure2 c) {
        // The results of these two sizing calls are not used; the return below counts the two enum
        // fields as a fixed 8. Example: if the optional field takes 5 bytes, the record takes 13.
        LoginFailureKindConverter.INSTANCE.allocationSize(c.kind);
        LoginRecoveryDirectiveConverter.INSTANCE.sizeOfDirective(c.recovery);
        // the two enum fields take 4 bytes each
        return FfiConverterOptionalUInt.INSTANCE.allocationSize(c.retryAfterSeconds) + 8L;
    }

    @NonNull
    public LoginFailure2 liftValue(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public LoginFailure2 liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LoginFailure2 c) {
        return lowerToRustBuffer(c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull LoginFailure2 c) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, c);
    }

    @Override
    @NonNull
    public LoginFailure2 read(@NonNull ByteBuffer byteBuffer) {
        // Arguments are evaluated left to right, so kind, recovery and retryAfterSeconds are read
        // in the order that write emits them.
        return new LoginFailure2(LoginFailureKindConverter.INSTANCE.read(byteBuffer), LoginRecoveryDirectiveConverter.INSTANCE.read(byteBuffer), FfiConverterOptionalUInt.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((LoginFailure2) obj);
    }

    public void write(@NonNull LoginFailure2 c, @NonNull ByteBuffer byteBuffer) {
        // Kind is written first because read expects it first; reordering these three calls would
        // shift every later field.
        LoginFailureKindConverter.INSTANCE.writeValue(c.kind, byteBuffer);
        LoginRecoveryDirectiveConverter.INSTANCE.writeDirective(c.recovery, byteBuffer);
        // The optional field comes last, so its variable length does not change where kind and
        // recovery begin.
        FfiConverterOptionalUInt.INSTANCE.write(c.retryAfterSeconds, byteBuffer);
    }

    public FfiConverterTypeTripleRecord(int i) {}
}
