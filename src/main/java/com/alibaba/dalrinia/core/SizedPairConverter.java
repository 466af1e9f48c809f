/*
 * Encodes a StartupRecoveryRequest as its recovery field, written by
 * FfiConverterTypeStartupRecoveryBridge, followed by its operation field, written by
 * StartupRecoveryRecordConverter. The encoded size is a constant 20 bytes and does not depend on
 * the value. read takes the fields back in the order write put them. The lift and lower entry
 * points pass whole RustBuffers, with this converter, through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class SizedPairConverter implements FfiConverter {
    @NonNull
    public static final SizedPairConverter INSTANCE = new SizedPairConverter(0);

    public SizedPairConverter() {
    }

    public SizedPairConverter(int marker) {
    }

    @Override
    public StartupRecoveryRequest lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // Anything other than a StartupRecoveryRequest fails with ClassCastException at this cast.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StartupRecoveryRequest) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((StartupRecoveryRequest) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((StartupRecoveryRequest) value);
        // Reports the same 20 bytes as the typed overload, for any request.
        return 20L;
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public StartupRecoveryRequest liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public StartupRecoveryRequest liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (StartupRecoveryRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    // both fields have a fixed size, 20 bytes in total
    public long allocationSize(@NonNull StartupRecoveryRequest pair) {
        FfiConverterTypeStartupRecoveryBridge.INSTANCE.allocationSize(pair.recovery);
        StartupRecoveryRecordConverter.INSTANCE.calculateSize(pair.operation);
        // The constant is not derived from the field sizes, so it has to change whenever either
        // field converter's encoded size changes.
        return 20L;
    }

    @NonNull
    public StartupRecoveryRequest liftValue(@NonNull RustBuffer.ByValue value) {
        return (StartupRecoveryRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull StartupRecoveryRequest value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull StartupRecoveryRequest value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public StartupRecoveryRequest read(@NonNull ByteBuffer buf) {
        // Left-to-right argument evaluation reads recovery first and operation second, the same
        // order write uses.
        return new StartupRecoveryRequest(FfiConverterTypeStartupRecoveryBridge.INSTANCE.read(buf), StartupRecoveryRecordConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((StartupRecoveryRequest) value);
    }

    public void write(@NonNull StartupRecoveryRequest pair, @NonNull ByteBuffer buf) {
        FfiConverterTypeStartupRecoveryBridge.INSTANCE.write(pair.recovery, buf);
        // The operation follows the recovery directly, with no separator or length between them.
        StartupRecoveryRecordConverter.INSTANCE.write(pair.operation, buf);
    }
}
