package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.PermissionStatusRecord;

/**
 * Converts a PermissionStatusRecord as its four statuses, first through fourth, back to back with
 * no header or count.
 */
public final class PermissionStatusRecordConverter implements FfiConverter {

    @NonNull3
    public static final PermissionStatusRecordConverter INSTANCE = new PermissionStatusRecordConverter(0);

    public PermissionStatusRecordConverter() {
    }

    @Override
    public PermissionStatusRecord lift(RustBuffer.ByValue byValue) {
        return (PermissionStatusRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PermissionStatusRecord) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((PermissionStatusRecord) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        computeSize((PermissionStatusRecord) obj);
        // The size is fixed at 16 whatever the record holds. computeSize runs here only for its
        // checks.
        return 16L;
    }

    @Override
    public PermissionStatusRecord liftFfi(Object obj) {
        return (PermissionStatusRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public PermissionStatusRecord liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (PermissionStatusRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull3 PermissionStatusRecord value) {
        value.getClass();
        // These per-field sizes are not added up. The result below stays 16.
        FfiConverterSettingsPermissionStatus sizeOf = FfiConverterSettingsPermissionStatus.INSTANCE;
        sizeOf.sizeOfValue(value.firstStatus);
        sizeOf.sizeOfValue(value.secondStatus);
        sizeOf.sizeOfValue(value.thirdStatus);
        sizeOf.sizeOfValue(value.fourthStatus);

        // 16 bytes covers four statuses at 4 bytes each. Change it if a field is added or a status
        // encoding changes size.
        return 16L;
    }

    @NonNull3
    public PermissionStatusRecord liftValue(@NonNull3 RustBuffer.ByValue buffer) {
        return (PermissionStatusRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull3
    public PermissionStatusRecord liftValueAlt(@NonNull3 RustBuffer.ByValue buffer) {
        return (PermissionStatusRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3 PermissionStatusRecord value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull3 PermissionStatusRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public PermissionStatusRecord read(@NonNull3 ByteBuffer buffer) {
        buffer.getClass();
        // Java evaluates arguments left to right, so the four reads fill first through fourth in
        // the same order writeRecord writes them.
        return new PermissionStatusRecord(
                FfiConverterSettingsPermissionStatus.INSTANCE.read(buffer),
                FfiConverterSettingsPermissionStatus.INSTANCE.read(buffer),
                FfiConverterSettingsPermissionStatus.INSTANCE.read(buffer),
                FfiConverterSettingsPermissionStatus.INSTANCE.read(buffer));
    }

    /**
     * The field order here must mirror read, or the statuses swap places on the other side.
     */
    public void writeRecord(@NonNull3 PermissionStatusRecord value, @NonNull3 ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(value.firstStatus, buffer);
        FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(value.secondStatus, buffer);
        FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(value.thirdStatus, buffer);
        FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(value.fourthStatus, buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((PermissionStatusRecord) obj);
    }

    public PermissionStatusRecordConverter(int i) {
    }
}
