package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CustomerServiceSnapshot;
import unnamed.LongReader;
import unnamed.NonNull3;

/**
 * Converts a CustomerServiceSnapshot. The byte order is attempt, identityGeneration and revision
 * as 8-byte longs, then stage, then the nullable failure.
 */
public final class FfiConverterCustomerServiceRecord implements FfiConverter {

    public FfiConverterCustomerServiceRecord() {
    }

    public FfiConverterCustomerServiceRecord(int i) {
    }

    @Override
    public CustomerServiceSnapshot lift(RustBuffer.ByValue byValue) {
        return (CustomerServiceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CustomerServiceSnapshot) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((CustomerServiceSnapshot) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((CustomerServiceSnapshot) obj);
    }

    @Override
    public CustomerServiceSnapshot liftFfi(Object obj) {
        return (CustomerServiceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public CustomerServiceSnapshot liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (CustomerServiceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull3 CustomerServiceSnapshot customerServiceSnapshot) {
        // The stage size result is unused. The three longs take 24 bytes and the constant is 28,
        // so the stage is counted as a fixed 4 bytes whatever its value.
        CustomerServiceStageConverter.INSTANCE.sizeOf(customerServiceSnapshot.stage);
        // 28 bytes: the three 8-byte longs and the fixed-size stage
        return NullableCustomerServiceFailureConverter.INSTANCE.computeSize(customerServiceSnapshot.failure) + 28L;
    }

    @NonNull3
    public CustomerServiceSnapshot liftValue(@NonNull3 RustBuffer.ByValue byValue) {
        return (CustomerServiceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public CustomerServiceSnapshot liftFromBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return (CustomerServiceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3 CustomerServiceSnapshot customerServiceSnapshot) {
        return lowerToRustBuffer(customerServiceSnapshot);
    }

    @NonNull3
    public RustBuffer.ByValue lowerViaHelper(@NonNull3 CustomerServiceSnapshot customerServiceSnapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, customerServiceSnapshot);
    }

    @Override
    @NonNull3
    public CustomerServiceSnapshot read(@NonNull3 ByteBuffer byteBuffer) {
        // Arguments run left to right: three 8-byte longs, the stage, then the failure. The first
        // long goes through LongReader but still consumes 8 bytes, the same as the other two.
        return new CustomerServiceSnapshot(LongReader.readLong(ULongConverter.INSTANCE, byteBuffer), byteBuffer.getLong(), byteBuffer.getLong(), CustomerServiceStageConverter.INSTANCE.read(byteBuffer), NullableCustomerServiceFailureConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((CustomerServiceSnapshot) obj);
    }

    /**
     * The write order must mirror read exactly. Swapping two of the longs would go undetected,
     * since they have the same width.
     */
    public void writeValue(@NonNull3 CustomerServiceSnapshot customerServiceSnapshot, @NonNull3 ByteBuffer byteBuffer) {
        byteBuffer.putLong(customerServiceSnapshot.attempt);
        byteBuffer.putLong(customerServiceSnapshot.identityGeneration);
        byteBuffer.putLong(customerServiceSnapshot.revision);
        CustomerServiceStageConverter.INSTANCE.write(customerServiceSnapshot.stage, byteBuffer);
        NullableCustomerServiceFailureConverter.INSTANCE.writeValue(customerServiceSnapshot.failure, byteBuffer);
    }

    @NonNull3
    public static final FfiConverterCustomerServiceRecord INSTANCE = new FfiConverterCustomerServiceRecord(0);
}
