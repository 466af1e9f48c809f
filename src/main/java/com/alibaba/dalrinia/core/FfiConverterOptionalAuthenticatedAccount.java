/*
 * Encodes a nullable AuthenticatedAccount as a one-byte presence flag followed, when present, by
 * the account as encoded through FfiConverterTypeKeyValuePair3. Null writes the single byte 0; a
 * present value writes 1 and then the account, and read reverses this. allocationSize mirrors the
 * same layout, and the RustBuffer lift and lower entry points pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AuthenticatedAccount;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalAuthenticatedAccount implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalAuthenticatedAccount INSTANCE = new FfiConverterOptionalAuthenticatedAccount();

    /**
     * For example, an account that FfiConverterTypeKeyValuePair3.sizeOf measures at 30 bytes needs
     * 31, while null needs only the flag byte.
     */
    public long allocationSize(@Nullable AuthenticatedAccount value) {
        // one tag byte, followed by the value when present
        return value == null ? 1L : FfiConverterTypeKeyValuePair3.INSTANCE.sizeOf(value) + 1;
    }

    @Nullable
    public AuthenticatedAccount liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    @Nullable
    public AuthenticatedAccount liftRustBuffer(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable AuthenticatedAccount value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@Nullable AuthenticatedAccount value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AuthenticatedAccount) obj);
    }

    @Override
    public AuthenticatedAccount lift(RustBuffer.ByValue byValue) {
        return (AuthenticatedAccount) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthenticatedAccount) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((AuthenticatedAccount) obj, byteBuffer);
    }

    /**
     * Casts and forwards to the nullable-typed overload, so a null argument yields the one-byte
     * size.
     */
    @Override
    public long allocationSize(Object obj) {
        return allocationSize((AuthenticatedAccount) obj);
    }

    @Override
    public AuthenticatedAccount liftFfi(Object obj) {
        return (AuthenticatedAccount) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public AuthenticatedAccount liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (AuthenticatedAccount) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Only 0 means absent; any other flag byte, not just 1, leads to reading an account from the
     * bytes that follow.
     */
    @Override
    @Nullable
    public AuthenticatedAccount read(@NonNull ByteBuffer buffer) {
        // a zero tag byte marks an absent value
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterTypeKeyValuePair3.INSTANCE.read(buffer);
    }

    /**
     * The flag must precede the account bytes because read checks it first; writing a null as 1
     * would make read consume an account that is not there.
     */
    public void write(@Nullable AuthenticatedAccount value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            FfiConverterTypeKeyValuePair3.INSTANCE.writeTo(value, buffer);
        }
    }
}
