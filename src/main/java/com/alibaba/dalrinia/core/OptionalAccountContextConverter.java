/*
 * Encodes a nullable AccountContext as a one-byte presence flag, followed by KeyValueConverter's
 * encoding of the value when the flag is 1. calculateSize, writeOptional and read share this
 * layout: null takes one byte, and a present value takes one byte more than its KeyValueConverter
 * form. The RustBuffer entry points delegate to FfiConverter.DefaultImpls with this converter, so
 * the null case also passes through them.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AccountContext;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalAccountContextConverter implements FfiConverter {
    @NonNull
    public static final OptionalAccountContextConverter INSTANCE = new OptionalAccountContextConverter(0);

    public OptionalAccountContextConverter() {
    }

    public OptionalAccountContextConverter(int unused) {
    }

    @Override
    public final AccountContext lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountContext) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeOptional((AccountContext) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        return calculateSize((AccountContext) obj);
    }

    @Override
    public final AccountContext liftFfi(Object obj) {
        // The cast means a non-RustBuffer.ByValue argument fails with ClassCastException before
        // any decoding.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final AccountContext liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final long calculateSize(@Nullable AccountContext accountContext) {
        // The extra 1 is the presence flag. For example, null gives 1, and a context whose pair
        // encoding is 20 bytes gives 21.
        return accountContext == null ? 1 : KeyValueConverter.INSTANCE.sizeOfPair(accountContext) + 1;
    }

    @Nullable
    public final AccountContext liftOptional(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public final AccountContext liftOptionalFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final RustBuffer.ByValue lowerOptional(@Nullable AccountContext accountContext) {
        // Goes through lowerToRustBuffer, so null is accepted here and encodes as the single flag
        // byte.
        return lowerToRustBuffer(accountContext);
    }

    @NonNull
    public final RustBuffer.ByValue lowerOptionalToBuffer(@Nullable AccountContext accountContext) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, accountContext);
    }

    @Override
    @Nullable
    public final AccountContext read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Any nonzero flag counts as present, though writeOptional only ever emits 0 or 1; when
        // the flag is 0, nothing further is consumed.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return KeyValueConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AccountContext) obj);
    }

    public final void writeOptional(@Nullable AccountContext accountContext, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (accountContext == null) {
            // A single 0 byte marks absence; no payload follows, which keeps the one-byte size for
            // null.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The flag must come before the payload, because read checks it before it lets
            // KeyValueConverter consume anything.
            KeyValueConverter.INSTANCE.writePair(accountContext, byteBuffer);
        }
    }
}
