/*
 * Encodes a PermissionStatusRecord as four status values in the fixed order first, second, third,
 * fourth. FfiConverterSettingsPermissionStatus handles each status. The record's size is reported
 * as a constant 16 bytes whatever the field values, which corresponds to 4 bytes per status. read
 * and writeRecord must keep the same field order, or statuses land in the wrong fields. Lift and
 * lower calls go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.PermissionStatusRecord;

public final class PermissionStatusRecordConverter implements FfiConverter {

    /**
     * The class keeps no state, so one shared instance handles every record.
     */
    @NonNull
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
        // computeSize runs only so that a null record throws from its getClass() check. The size
        // returned is the same constant 16.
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

    public long computeSize(@NonNull PermissionStatusRecord value) {
        // getClass() throws NullPointerException for a null record before the fields are touched.
        value.getClass();
        FfiConverterSettingsPermissionStatus sizeOf = FfiConverterSettingsPermissionStatus.INSTANCE;
        // These per-field size results are not added up. The total stays the fixed 16 bytes, four
        // fields of 4 bytes each.
        sizeOf.sizeOfValue(value.firstStatus);
        sizeOf.sizeOfValue(value.secondStatus);
        sizeOf.sizeOfValue(value.thirdStatus);
        sizeOf.sizeOfValue(value.fourthStatus);

        return 16L;
    }

    @NonNull
    public PermissionStatusRecord liftValue(@NonNull RustBuffer.ByValue buffer) {
        return (PermissionStatusRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public PermissionStatusRecord liftValueAlt(@NonNull RustBuffer.ByValue buffer) {
        return (PermissionStatusRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull PermissionStatusRecord value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull PermissionStatusRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PermissionStatusRecord read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Java evaluates constructor arguments left to right, so the four reads fill the first
        // through fourth statuses in write order. Changing the parameter order of
        // PermissionStatusRecord would swap statuses silently.
        return new PermissionStatusRecord(
                FfiConverterSettingsPermissionStatus.INSTANCE.read(buffer),
                FfiConverterSettingsPermissionStatus.INSTANCE.read(buffer),
                FfiConverterSettingsPermissionStatus.INSTANCE.read(buffer),
                FfiConverterSettingsPermissionStatus.INSTANCE.read(buffer));
    }

    public void writeRecord(@NonNull PermissionStatusRecord value, @NonNull ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        // This write order must match the argument order used in read.
        FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(value.firstStatus, buffer);
        FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(value.secondStatus, buffer);
        FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(value.thirdStatus, buffer);
        FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(value.fourthStatus, buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((PermissionStatusRecord) obj);
    }

    /**
     * The int argument is ignored. INSTANCE is created through this overload.
     */
    public PermissionStatusRecordConverter(int i) {
    }
}
