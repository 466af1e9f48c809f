/*
 * Encodes PhoneNumber as its two string fields back to back, countryCode first and nationalNumber
 * second, each through FfiConverterString with no extra framing between them. read, writeTo and
 * allocationSize all depend on that one field order. The lift and lower entry points route through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.PhoneNumber;

public final class FfiConverterPhoneNumber implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterPhoneNumber INSTANCE = new FfiConverterPhoneNumber(0);

    public FfiConverterPhoneNumber() {
    }

    @Override
    public PhoneNumber lift(RustBuffer.ByValue byValue) {
        return (PhoneNumber) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PhoneNumber) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((PhoneNumber) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((PhoneNumber) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (PhoneNumber) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public PhoneNumber liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (PhoneNumber) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Total size is the two string sizes added together. The getClass() call throws
     * NullPointerException for a null phone number before either field is read.
     */
    public long allocationSize(@NonNull PhoneNumber phoneNumber) {
        phoneNumber.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        return ffiConverterString.computeSize(phoneNumber.countryCode) + ffiConverterString.computeSize(phoneNumber.nationalNumber);
    }

    @NonNull
    public PhoneNumber liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public PhoneNumber liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PhoneNumber phoneNumber) {
        return lowerIntoRustBuffer(phoneNumber);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull PhoneNumber phoneNumber) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, phoneNumber);
    }

    @Override
    @NonNull
    public PhoneNumber read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Java evaluates arguments left to right, so the string written first, countryCode, is
        // passed as the first constructor argument and nationalNumber as the second. The
        // constructor's parameter order must match writeTo.
        return new PhoneNumber(ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((PhoneNumber) value);
    }

    public void writeTo(@NonNull PhoneNumber phoneNumber, @NonNull ByteBuffer byteBuffer) {
        phoneNumber.getClass();
        // Both arguments are null-checked before anything is written, so a null never leaves a
        // half-written value in the buffer.
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(phoneNumber.countryCode, byteBuffer);
        // Written second, so read finds it right after the country code's bytes.
        ffiConverterString.write(phoneNumber.nationalNumber, byteBuffer);
    }

    // Used to create the shared instance.
    public FfiConverterPhoneNumber(int i) {
    }
}
