/*
 * Encodes an optional WebsitePasswordValidation as a presence byte followed, when present, by the
 * value through WebsitePasswordValidationConverter. The encoded length is fixed per case, 1 byte
 * for null and 5 otherwise, and sizeOfPasswordValidation returns it directly instead of asking the
 * inner converter. read and writePasswordValidation mirror each other on the presence byte. The
 * lift and lower entry points hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableWebsitePasswordValidationConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableWebsitePasswordValidationConverter INSTANCE = new NullableWebsitePasswordValidationConverter(0);

    public NullableWebsitePasswordValidationConverter() {
    }

    // One presence byte, followed by the fixed-size value when it is set.
    public long sizeOfPasswordValidation(@Nullable WebsitePasswordValidation passwordValidation) {
        if (passwordValidation == null) {
            return (long) 1;
        } else {
            // Five bytes are the presence byte plus four for the value; if the inner encoding
            // changes width, this constant has to change with it.
            return 5L;
        }
    }

    public @Nullable WebsitePasswordValidation liftPasswordValidation(@NonNull RustBuffer.ByValue buf) {
        // All five lift entry points call the same DefaultImpls method, so they share one decoding
        // path and differ only in declared types.
        return (WebsitePasswordValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable WebsitePasswordValidation liftPasswordValidationAlt(@NonNull RustBuffer.ByValue buf) {
        return (WebsitePasswordValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerPasswordValidation(@Nullable WebsitePasswordValidation passwordValidation) {
        return lowerToRustBuffer(passwordValidation);
    }

    public @NonNull RustBuffer.ByValue lowerPasswordValidationToBuffer(@Nullable WebsitePasswordValidation passwordValidation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, passwordValidation);
    }

    @Override
    public @Nullable WebsitePasswordValidation read(@NonNull ByteBuffer buf) {
        // A 0 byte yields null; any other byte counts as present, and the inner converter reads
        // from the next position.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return WebsitePasswordValidationConverter.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize(@Nullable Object value) {
        // Null survives the cast, giving a size of 1.
        return sizeOfPasswordValidation((WebsitePasswordValidation) value);
    }

    @Override
    public void write(@Nullable Object value, @NonNull ByteBuffer buf) {
        writePasswordValidation((WebsitePasswordValidation) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (WebsitePasswordValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePasswordValidation) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (WebsitePasswordValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsitePasswordValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsitePasswordValidation) value);
    }

    public void writePasswordValidation(@Nullable WebsitePasswordValidation value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // The value is written with writeValue but read with read on the same inner converter;
            // both must keep one layout for the round trip to hold.
            WebsitePasswordValidationConverter.INSTANCE.writeValue(value, buf);
        }
    }

    public NullableWebsitePasswordValidationConverter(int i) {
    }
}
