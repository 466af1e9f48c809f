/*
 * SendPhoneCodeResult carries one field, resendAfterSeconds, so its byte form is exactly that
 * field's optional-unsigned-int encoding by FfiConverterOptionalUInt.INSTANCE. allocationSize,
 * read and writeTo each make a single delegating call. The RustBuffer lift and lower methods wrap
 * them through FfiConverter.DefaultImpls. Adding a field to the record means adding it to all
 * three in the same position.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SendPhoneCodeResult;

/**
 * Holds no state; every method either casts its Object argument to SendPhoneCodeResult or
 * RustBuffer.ByValue and forwards it, or delegates to the optional converter.
 */
public final class HandleWrapperConverter implements FfiConverter {
    @NonNull
    public static final HandleWrapperConverter INSTANCE = new HandleWrapperConverter(0);

    public HandleWrapperConverter() {
    }

    @Override
    public SendPhoneCodeResult lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SendPhoneCodeResult) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((SendPhoneCodeResult) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((SendPhoneCodeResult) obj);
    }

    @Override
    public SendPhoneCodeResult liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SendPhoneCodeResult liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * No header bytes are added, so the size is the optional value's size alone. Whether an absent
     * value takes fewer bytes is decided by the delegate.
     */
    public long allocationSize(@NonNull SendPhoneCodeResult sendPhoneCodeResult) {
        return FfiConverterOptionalUInt.INSTANCE.allocationSize(sendPhoneCodeResult.resendAfterSeconds);
    }

    @NonNull
    public SendPhoneCodeResult liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (SendPhoneCodeResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SendPhoneCodeResult liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (SendPhoneCodeResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SendPhoneCodeResult sendPhoneCodeResult) {
        return lowerToRustBuffer(sendPhoneCodeResult);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull SendPhoneCodeResult sendPhoneCodeResult) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sendPhoneCodeResult);
    }

    @Override
    @NonNull
    public SendPhoneCodeResult read(@NonNull ByteBuffer byteBuffer) {
        // Everything the delegate consumes belongs to the one field, so the buffer ends up just
        // past the record.
        return new SendPhoneCodeResult(FfiConverterOptionalUInt.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SendPhoneCodeResult) obj);
    }

    public void writeTo(@NonNull SendPhoneCodeResult sendPhoneCodeResult, @NonNull ByteBuffer byteBuffer) {
        // Must stay in step with read, which takes the first bytes as this field.
        FfiConverterOptionalUInt.INSTANCE.write(sendPhoneCodeResult.resendAfterSeconds, byteBuffer);
    }

    public HandleWrapperConverter(int marker) {
    }
}
