/*
 * Converts a nullable LoginFlowFailure for RustBuffer transfer: one presence byte, then, if a
 * value is present, the encoding from QuadRecordConverter.INSTANCE. allocationSize predicts
 * exactly the bytes that write emits, and read consumes them in the same order. The other
 * overrides are casts or calls into FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LoginFlowFailure;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalRecord3 implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalRecord3 INSTANCE = new FfiConverterOptionalRecord3(0);

    public FfiConverterOptionalRecord3() {}

    @Override
    public LoginFlowFailure lift(RustBuffer.ByValue c) {
        return (LoginFlowFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginFlowFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((LoginFlowFailure) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Null passes the cast and sizes to 1, so an absent failure still takes up its presence
        // byte.
        return allocationSize((LoginFlowFailure) obj);
    }

    @Override
    public LoginFlowFailure liftFfi(Object obj) {
        return (LoginFlowFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public LoginFlowFailure liftFromRustBuffer(RustBuffer.ByValue c) {
        return (LoginFlowFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    public long allocationSize(@Nullable LoginFlowFailure v) {
        if (v == null) {
            return 1L;
        }
        // Example: an inner size of 30 gives 31; sizing and writing both go through
        // QuadRecordConverter.INSTANCE, so the counts line up.
        return QuadRecordConverter.INSTANCE.allocationSize(v) + 1L;
    }

    @Nullable
    public LoginFlowFailure liftValue(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Nullable
    public LoginFlowFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable LoginFlowFailure c) {
        // This goes through the Object overload of lowerToRustBuffer, which casts back to
        // LoginFlowFailure before calling DefaultImpls.
        return lowerToRustBuffer(c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable LoginFlowFailure c) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, c);
    }

    @Override
    @Nullable
    public LoginFlowFailure read(@NonNull ByteBuffer byteBuffer) {
        // Reading the marker as a signed byte causes no problem, because the code only tests
        // whether it equals zero.
        if (byteBuffer.get() == ((byte) 0)) {
            return null;
        }
        return QuadRecordConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((LoginFlowFailure) obj);
    }

    public void write(@Nullable LoginFlowFailure c, @NonNull ByteBuffer byteBuffer) {
        if (c == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        // After the 1 marker, QuadRecordConverter writes the whole record; no length prefix is
        // added here.
        QuadRecordConverter.INSTANCE.write(c, byteBuffer);
    }

    public FfiConverterOptionalRecord3(int i) {}
}
