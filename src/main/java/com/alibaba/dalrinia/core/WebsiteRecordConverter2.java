/*
 * Encodes a WebsitePasswordSnapshot record as 11 fields in fixed order, with no tag. The fields
 * are a form presentation, an 8-byte editingId, single-byte flags, a nullable hasPassword, a draft
 * string, a nullable validation and an optional failure. read builds the record from constructor
 * arguments taken in that order. write emits the same fields, and allocationSize sums the fixed
 * widths with the sizes each field converter reports.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanFlagReader;
import unnamed.BooleanReadHelper;
import unnamed.BooleanReader;
import unnamed.BufferBooleanReader;
import android.annotation.NonNull;
import unnamed.WebsitePasswordSnapshot;

public final class WebsiteRecordConverter2 implements FfiConverter {
    @NonNull
    public static final WebsiteRecordConverter2 INSTANCE;

    @NonNull
    public WebsitePasswordSnapshot liftValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public WebsitePasswordSnapshot liftAsValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public WebsitePasswordSnapshot lift(RustBuffer.ByValue byValue) {
        return (WebsitePasswordSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftAny(Object obj) {
        return (WebsitePasswordSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePasswordSnapshot) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsitePasswordSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsitePasswordSnapshot read(@NonNull ByteBuffer buffer) {
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Arguments evaluate left to right. editingId is read raw with getLong to match putLong in
        // write. The boolean reads sit where write puts the single bytes for loading, enabled,
        // canSubmit, submitting and saved.
        return new WebsitePasswordSnapshot(FfiConverterTypeWebsiteFormPresentation.INSTANCE.read(buffer), buffer.getLong(), BooleanReader.readBoolean(booleanConverter, buffer), NullableBooleanConverter.INSTANCE.read(buffer), BooleanReader.readBoolean(booleanConverter, buffer), FfiConverterString.INSTANCE.read(buffer), NullableWebsitePasswordValidationConverter.INSTANCE.read(buffer), BooleanReadHelper.readBoolean(booleanConverter, buffer), BooleanFlagReader.readBoolean(buffer, booleanConverter), BufferBooleanReader.readBoolean(buffer, booleanConverter), FfiConverterOptionalWebsiteFailure.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToBuffer((WebsitePasswordSnapshot) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((WebsitePasswordSnapshot) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((WebsitePasswordSnapshot) obj);
    }

    public void write(@NonNull WebsitePasswordSnapshot value, @NonNull ByteBuffer buffer) {
        FfiConverterTypeWebsiteFormPresentation.INSTANCE.write(value.presentation, buffer);
        // Written directly as 8 bytes, with no converter, which is why allocationSize adds a
        // literal 8 for it.
        buffer.putLong(value.editingId);
        buffer.put((byte) (value.loading ? 1 : 0));
        // hasPassword may be null, so it goes through the nullable converter rather than a single
        // flag byte.
        NullableBooleanConverter.INSTANCE.write(value.hasPassword, buffer);
        buffer.put((byte) (value.enabled ? 1 : 0));
        FfiConverterString.INSTANCE.write(value.draft, buffer);
        NullableWebsitePasswordValidationConverter.INSTANCE.write(value.validation, buffer);
        // These three consecutive flag bytes make up the +3 in allocationSize.
        buffer.put((byte) (value.canSubmit ? 1 : 0));
        buffer.put((byte) (value.submitting ? 1 : 0));
        buffer.put((byte) (value.saved ? 1 : 0));
        // failure is optional, and its converter handles the absent case.
        FfiConverterOptionalWebsiteFailure.INSTANCE.write(value.failure, buffer);
    }

    public long allocationSize(@NonNull WebsitePasswordSnapshot value) {
        // Example: if the converters report 20 for presentation, 1 for hasPassword, 10 for draft,
        // 1 for validation and 1 for failure, the total is 20 + 9 + 1 + 1 + 10 + 1 + 3 + 1 = 46.
        long sizeForwebsiteFormPresentation = FfiConverterTypeWebsiteFormPresentation.INSTANCE.allocationSize(value.presentation);
        // Fixed parts: the long id plus one flag, then one flag, then three flags.
        return sizeForwebsiteFormPresentation + 9 + NullableBooleanConverter.INSTANCE.allocationSize(value.hasPassword) + 1 + FfiConverterString.INSTANCE.allocationSize(value.draft) + NullableWebsitePasswordValidationConverter.INSTANCE.allocationSize(value.validation) + 3 + FfiConverterOptionalWebsiteFailure.INSTANCE.allocationSize(value.failure);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull WebsitePasswordSnapshot value) {
        return lowerToBuffer(value);
    }

    @Override
    public WebsitePasswordSnapshot liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WebsitePasswordSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public WebsiteRecordConverter2() {
    }

    public WebsiteRecordConverter2(int i) {
    }

    static {
        // INSTANCE is created once, when the class loads.
        WebsiteRecordConverter2 websiteRecordConverter = new WebsiteRecordConverter2(0);
        INSTANCE = websiteRecordConverter;
    }
}
