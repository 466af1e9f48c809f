/*
 * Converts a LanguageResult record to and from a ByteBuffer as three fields in a row: a language,
 * an optional pending language, then a 64-bit revision. read and writeLanguagePair must keep the
 * same field order, or every field after the first change is misread. computeSize must match the
 * bytes that writeLanguagePair puts down. The lift and lower entry points pass this converter to
 * the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LanguageResult;
import android.annotation.NonNull;

public final class AccountLanguageRecordConverter implements FfiConverter {

    /**
     * The converter has no fields, so this one shared object can serve every call.
     */
    @NonNull
    public static final AccountLanguageRecordConverter INSTANCE = new AccountLanguageRecordConverter(0);

    public AccountLanguageRecordConverter() {
    }

    @Override
    public LanguageResult lift(RustBuffer.ByValue byValue) {
        return (LanguageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LanguageResult) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeLanguagePair((LanguageResult) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((LanguageResult) obj);
    }

    @Override
    public LanguageResult liftFfi(Object obj) {
        return (LanguageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public LanguageResult liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (LanguageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull LanguageResult value) {
        // getClass() here throws NullPointerException for a null record before any size is
        // computed.
        value.getClass();
        AppLanguageConverter.INSTANCE.sizeOf(value.language);
        // Only the pending language varies in size. If the optional converter reports 5 bytes, the
        // result is 5 + 12 = 17.
        long optionalSize = OptionalAppLanguageConverter.INSTANCE.computeSize(value.pendingLanguage);
        ULongConverter.INSTANCE.getClass();
        // 4 bytes for the language plus 8 bytes for the long
        return optionalSize + 12L;
    }

    @NonNull
    public LanguageResult liftValue(@NonNull RustBuffer.ByValue buffer) {
        return (LanguageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public LanguageResult liftValueAlt(@NonNull RustBuffer.ByValue buffer) {
        return (LanguageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull LanguageResult value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull LanguageResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public LanguageResult read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The three reads must stay in the order writeLanguagePair writes. Each read moves the
        // buffer position past its field.
        AppLanguage language = AppLanguageConverter.INSTANCE.read(buffer);
        AppLanguage optionalLanguage = OptionalAppLanguageConverter.INSTANCE.read(buffer);
        ULongConverter.INSTANCE.getClass();
        // getLong takes 8 bytes in the buffer's byte order and holds them in a signed Java long.
        long number = buffer.getLong();
        return new LanguageResult(language, optionalLanguage, number);
    }

    public void writeLanguagePair(@NonNull LanguageResult value, @NonNull ByteBuffer buffer) {
        // Both getClass() calls fail fast with NullPointerException before any byte is written. A
        // partial record is never left in the buffer.
        value.getClass();
        buffer.getClass();
        AppLanguageConverter.INSTANCE.writeValue(value.language, buffer);
        OptionalAppLanguageConverter.INSTANCE.writeValue(value.pendingLanguage, buffer);
        ULongConverter.INSTANCE.getClass();
        // The revision goes last as 8 bytes. This matches the 8 counted in computeSize and the
        // final getLong in read.
        buffer.putLong(value.revision);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((LanguageResult) obj);
    }

    /**
     * The int argument is ignored. INSTANCE is built through this overload.
     */
    public AccountLanguageRecordConverter(int i) {
    }
}
