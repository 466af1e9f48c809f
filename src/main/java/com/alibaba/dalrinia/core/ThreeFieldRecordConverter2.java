/*
 * Converts PrivacySettingsSnapshot values for RustBuffer. write emits the sharing preference
 * through FfiConverterTypeDataSharingPreference.INSTANCE, then two bytes: the personal flag first
 * and the admin flag second, each 1 for true and 0 for false. read decodes the preference and then
 * two more values through FfiReadBoolean and FfiReadLong in that order, so write's field order
 * must stay aligned with it. The lift and lower entry points pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.PrivacySettingsSnapshot;

public final class ThreeFieldRecordConverter2 implements FfiConverter {
    @NonNull
    public static final ThreeFieldRecordConverter2 INSTANCE = new ThreeFieldRecordConverter2(0);

    public ThreeFieldRecordConverter2() {
    }

    @Override
    public PrivacySettingsSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacySettingsSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((PrivacySettingsSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The Object overload returns 6 directly, which matches the typed overload, since that
        // also returns 6 for every value.
        allocationSize((PrivacySettingsSnapshot) value);
        return 6L;
    }

    @Override
    public PrivacySettingsSnapshot lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public PrivacySettingsSnapshot liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * 6 is the two flag bytes plus 4 bytes that the constant leaves for the preference. The
     * preference converter's own result is not added.
     */
    public long allocationSize(@NonNull PrivacySettingsSnapshot value) {
        FfiConverterTypeDataSharingPreference.INSTANCE.allocationSize(value.getSharingPreference());
        // the preference plus two flag bytes
        return 6L;
    }

    @NonNull
    public PrivacySettingsSnapshot liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (PrivacySettingsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public PrivacySettingsSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return (PrivacySettingsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PrivacySettingsSnapshot value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull PrivacySettingsSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PrivacySettingsSnapshot read(@NonNull ByteBuffer buf) {
        // One local holds BooleanConverter.INSTANCE for both helper calls. Java evaluates
        // constructor arguments left to right, so the assignment in the second argument runs
        // before the third argument reads it.
        BooleanConverter ffiConverterBoolean;
        return new PrivacySettingsSnapshot(FfiConverterTypeDataSharingPreference.INSTANCE.read(buf),
                FfiReadBoolean.read(ffiConverterBoolean = BooleanConverter.INSTANCE, buf),
                FfiReadLong.read(buf, ffiConverterBoolean));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((PrivacySettingsSnapshot) value);
    }

    public void write(@NonNull PrivacySettingsSnapshot value, @NonNull ByteBuffer buf) {
        FfiConverterTypeDataSharingPreference.INSTANCE.write(value.getSharingPreference(), buf);
        // Each flag takes one byte, 1 for true and 0 for false, and both are written after the
        // preference.
        int personal = value.isPersonalFlag() ? 1 : 0;
        buf.put((byte) personal);
        int administrator = value.isAdminFlag() ? 1 : 0;
        buf.put((byte) administrator);
    }

    public ThreeFieldRecordConverter2(int ignored) {
    }
}
