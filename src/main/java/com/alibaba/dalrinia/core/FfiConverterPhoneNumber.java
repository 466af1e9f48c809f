package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNullValue;
import unnamed.PhoneNumber;

/**
 * Converter for PhoneNumber: countryCode then nationalNumber, each in FfiConverterString encoding.
 * The two strings sit back to back with no extra header.
 */
public final class FfiConverterPhoneNumber implements FfiConverterRustBuffer {
    @NonNullValue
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

    public long allocationSize(@NonNullValue PhoneNumber phoneNumber) {
        phoneNumber.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // The size is the two string encodings added together. It must cover exactly the fields
        // writeTo writes.
        return ffiConverterString.computeSize(phoneNumber.countryCode) + ffiConverterString.computeSize(phoneNumber.nationalNumber);
    }

    @NonNullValue
    public PhoneNumber liftRustBufferUnchecked(@NonNullValue RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNullValue
    public PhoneNumber liftRustBuffer(@NonNullValue RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNullValue
    public RustBuffer.ByValue lowerValue(@NonNullValue PhoneNumber phoneNumber) {
        return lowerIntoRustBuffer(phoneNumber);
    }

    @NonNullValue
    public RustBuffer.ByValue lowerValueDirect(@NonNullValue PhoneNumber phoneNumber) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, phoneNumber);
    }

    @Override
    @NonNullValue
    public PhoneNumber read(@NonNullValue ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Java evaluates arguments left to right, so the first string read becomes the first
        // constructor argument. That order must match the write order in writeTo.
        return new PhoneNumber(ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((PhoneNumber) value);
    }

    public void writeTo(@NonNullValue PhoneNumber phoneNumber, @NonNullValue ByteBuffer byteBuffer) {
        phoneNumber.getClass();
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // countryCode goes first and nationalNumber second. Swapping them still decodes without
        // error but exchanges the two values.
        ffiConverterString.write(phoneNumber.countryCode, byteBuffer);
        ffiConverterString.write(phoneNumber.nationalNumber, byteBuffer);
    }

    // Used to create the shared instance.
    public FfiConverterPhoneNumber(int i) {
    }
}
