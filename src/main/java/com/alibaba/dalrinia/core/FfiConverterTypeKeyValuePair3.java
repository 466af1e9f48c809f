/*
 * Serializes an AuthenticatedAccount as two consecutive strings, userId first and
 * serverLanguageTag second, with no tag or count around them. allocationSize adds the sizes the
 * two string converters report. read consumes the strings in that order and passes them to the
 * AuthenticatedAccount constructor, and write emits them in the same order. Each field keeps one
 * converter, FfiConverterString or StringConverter, across all three methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AuthenticatedAccount;
import android.annotation.NonNull;

/**
 * Encodes AuthenticatedAccount as userId through the string converter, followed directly by
 * serverLanguageTag through StringConverter.
 */
public final class FfiConverterTypeKeyValuePair3 implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class keeps no state.
     */
    @NonNull
    public static final FfiConverterTypeKeyValuePair3 INSTANCE = new FfiConverterTypeKeyValuePair3(0);

    public FfiConverterTypeKeyValuePair3() {}

    @Override
    public AuthenticatedAccount lift(RustBuffer.ByValue value) {
        return (AuthenticatedAccount) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthenticatedAccount) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((AuthenticatedAccount) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((AuthenticatedAccount) o);
    }

    @Override
    public AuthenticatedAccount liftFfi(Object o) {
        return (AuthenticatedAccount) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public AuthenticatedAccount liftFromRustBuffer(RustBuffer.ByValue value) {
        return (AuthenticatedAccount) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull AuthenticatedAccount account) {
        account.getClass();
        long size = FfiConverterString.INSTANCE.allocationSize(account.userId);
        // Example: if userId sizes to 9 bytes and serverLanguageTag to 7, the encoded account
        // takes 16 bytes.
        return StringConverter.INSTANCE.allocationSize(account.serverLanguageTag) + size;
    }

    @NonNull
    public AuthenticatedAccount liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AuthenticatedAccount liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AuthenticatedAccount account) {
        return lowerIntoRustBuffer(account);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull AuthenticatedAccount account) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, account);
    }

    @Override
    @NonNull
    public AuthenticatedAccount read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Java evaluates constructor arguments left to right, so userId is read first and the
        // buffer then sits at the start of serverLanguageTag.
        return new AuthenticatedAccount(FfiConverterString.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((AuthenticatedAccount) o);
    }

    public void write(@NonNull AuthenticatedAccount account, @NonNull ByteBuffer buffer) {
        account.getClass();
        buffer.getClass();
        // Writing userId first matches the read order; swapping these two lines would put each
        // string into the other field on decode.
        FfiConverterString.INSTANCE.write(account.userId, buffer);
        StringConverter.INSTANCE.write(account.serverLanguageTag, buffer);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this overload.
     */
    public FfiConverterTypeKeyValuePair3(int i) {}
}
