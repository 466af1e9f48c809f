/*
 * Encodes a LanguageTextPair as its language, through AppLanguageConverter, directly followed by
 * its text, through FfiConverterString, with no flag or separator between them. read must consume
 * the fields in the order write emits them, and allocationSize sums the two parts.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LanguageTextPair;
import android.annotation.NonNull;

public final class PairConverter5 implements FfiConverterRustBuffer {

    @NonNull
    public static final PairConverter5 INSTANCE = new PairConverter5(0);

    public PairConverter5() {
    }

    @Override
    public LanguageTextPair lift(RustBuffer.ByValue rbuf) {
        return (LanguageTextPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LanguageTextPair) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((LanguageTextPair) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((LanguageTextPair) value);
    }

    @Override
    public LanguageTextPair lift(Object value) {
        return (LanguageTextPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public LanguageTextPair liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (LanguageTextPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull LanguageTextPair value) {
        // the language is a 4-byte enum ordinal
        AppLanguageConverter.INSTANCE.sizeOf(value.language);
        // The language size is taken as the constant 4 rather than from the dropped sizeOf result;
        // for example, text that FfiConverterString sizes at 12 bytes gives 16.
        return FfiConverterString.INSTANCE.allocationSize(value.text) + 4L;
    }

    @NonNull
    public LanguageTextPair liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public LanguageTextPair liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LanguageTextPair value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull LanguageTextPair value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public LanguageTextPair read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the language is read before the
        // text, matching write; reading them in the other order would misalign every byte after
        // the first field.
        return new LanguageTextPair(AppLanguageConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((LanguageTextPair) value);
    }

    public void write(@NonNull LanguageTextPair value, @NonNull ByteBuffer buf) {
        // Language first, then text; this order is the wire layout that read relies on.
        AppLanguageConverter.INSTANCE.writeValue(value.language, buf);
        FfiConverterString.INSTANCE.write(value.text, buf);
    }

    /**
     * The int argument is ignored; both constructors build the same stateless converter.
     */
    public PairConverter5(int i) {
    }
}
