/*
 * Converts a CustomerServiceSnapshot record that has five fields: three 8-byte longs (attempt,
 * identityGeneration, revision), a stage, and an optional failure. writeValue emits the fields in
 * that order, read consumes them in the same order, and allocationSize sums their sizes. The stage
 * and the failure are delegated to CustomerServiceStageConverter and
 * NullableCustomerServiceFailureConverter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CustomerServiceSnapshot;
import unnamed.LongReader;
import android.annotation.NonNull;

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

    /**
     * The result of sizeOf for the stage is not used. The 28 covers the three 8-byte longs (24
     * bytes), which leaves 4 bytes counted for the stage regardless of its value. The failure is
     * the only part whose size varies, so the total is 28 plus the nullable converter's size for
     * the failure, whether or not one is present.
     */
    public long allocationSize(@NonNull CustomerServiceSnapshot customerServiceSnapshot) {
        CustomerServiceStageConverter.INSTANCE.sizeOf(customerServiceSnapshot.stage);
        // 28 bytes: the three 8-byte longs and the fixed-size stage
        return NullableCustomerServiceFailureConverter.INSTANCE.computeSize(customerServiceSnapshot.failure) + 28L;
    }

    @NonNull
    public CustomerServiceSnapshot liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (CustomerServiceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public CustomerServiceSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (CustomerServiceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull CustomerServiceSnapshot customerServiceSnapshot) {
        return lowerToRustBuffer(customerServiceSnapshot);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaHelper(@NonNull CustomerServiceSnapshot customerServiceSnapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, customerServiceSnapshot);
    }

    @Override
    @NonNull
    public CustomerServiceSnapshot read(@NonNull ByteBuffer byteBuffer) {
        // The first long is read through LongReader with ULongConverter, and the next two are read
        // with plain getLong. Argument evaluation runs left to right, so the values are taken in
        // the same order that writeValue writes attempt, identityGeneration and revision.
        return new CustomerServiceSnapshot(LongReader.readLong(ULongConverter.INSTANCE, byteBuffer), byteBuffer.getLong(), byteBuffer.getLong(), CustomerServiceStageConverter.INSTANCE.read(byteBuffer), NullableCustomerServiceFailureConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((CustomerServiceSnapshot) obj);
    }

    /**
     * The fields have no markers, so this write order (the three longs, then the stage, then the
     * failure) must match read exactly.
     */
    public void writeValue(@NonNull CustomerServiceSnapshot customerServiceSnapshot, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putLong(customerServiceSnapshot.attempt);
        byteBuffer.putLong(customerServiceSnapshot.identityGeneration);
        byteBuffer.putLong(customerServiceSnapshot.revision);
        CustomerServiceStageConverter.INSTANCE.write(customerServiceSnapshot.stage, byteBuffer);
        NullableCustomerServiceFailureConverter.INSTANCE.writeValue(customerServiceSnapshot.failure, byteBuffer);
    }

    /**
     * This is the shared stateless converter instance.
     */
    @NonNull
    public static final FfiConverterCustomerServiceRecord INSTANCE = new FfiConverterCustomerServiceRecord(0);
}
