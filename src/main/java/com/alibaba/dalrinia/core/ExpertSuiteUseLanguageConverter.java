/*
 * Encodes the ExpertSuiteUseLanguageFfi enum for the Rust buffer as a 4-byte integer tag equal to
 * the constant's ordinal plus one, and decodes that tag back. Tags follow declaration order, so
 * reordering or inserting constants changes every encoded value.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ExpertSuiteUseLanguageConverter implements FfiConverter {

    @NonNull
    public static final ExpertSuiteUseLanguageConverter INSTANCE = new ExpertSuiteUseLanguageConverter(0);

    public ExpertSuiteUseLanguageConverter() {
    }

    @Override
    public ExpertSuiteUseLanguageFfi lift(RustBuffer.ByValue byValue) {
        return (ExpertSuiteUseLanguageFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteUseLanguageFfi) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ExpertSuiteUseLanguageFfi) obj, byteBuffer);
    }

    /**
     * Every constant takes the same 4 bytes, so the size does not depend on the value; computeSize
     * is called only for its null check.
     */
    @Override
    public long allocationSize(Object obj) {
        computeSize((ExpertSuiteUseLanguageFfi) obj);
        return 4L;
    }

    @Override
    public ExpertSuiteUseLanguageFfi liftFfi(Object obj) {
        return (ExpertSuiteUseLanguageFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ExpertSuiteUseLanguageFfi liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ExpertSuiteUseLanguageFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull ExpertSuiteUseLanguageFfi expertSuiteUseLanguageFfi) {
        expertSuiteUseLanguageFfi.getClass();
        return 4L;
    }

    @NonNull
    public ExpertSuiteUseLanguageFfi liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ExpertSuiteUseLanguageFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ExpertSuiteUseLanguageFfi liftFromValue(@NonNull RustBuffer.ByValue byValue) {
        return (ExpertSuiteUseLanguageFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ExpertSuiteUseLanguageFfi expertSuiteUseLanguageFfi) {
        return lowerToRustBuffer(expertSuiteUseLanguageFfi);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ExpertSuiteUseLanguageFfi expertSuiteUseLanguageFfi) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, expertSuiteUseLanguageFfi);
    }

    @Override
    @NonNull
    public ExpertSuiteUseLanguageFfi read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Tag 1 maps to the first constant. For example, with three constants tags 1 to 3 are
            // valid, while 0, negatives or 4 fall outside the array.
            return ExpertSuiteUseLanguageFfi.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ExpertSuiteUseLanguageFfi) obj);
    }

    public void writeTo(@NonNull ExpertSuiteUseLanguageFfi expertSuiteUseLanguageFfi, @NonNull ByteBuffer byteBuffer) {
        expertSuiteUseLanguageFfi.getClass();
        byteBuffer.getClass();
        // The +1 makes tags start at 1, matching the -1 in read.
        byteBuffer.putInt(expertSuiteUseLanguageFfi.ordinal() + 1);
    }

    public ExpertSuiteUseLanguageConverter(int i) {
    }
}
