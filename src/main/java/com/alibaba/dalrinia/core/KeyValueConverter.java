/*
 * Encodes an AccountContext as its user field followed by its phone field, with no length prefix
 * or tag between them. The user field goes through FfiConverterTypeWebsiteConfig and the phone
 * field through FfiConverterFlaggedRecord, and read rebuilds the object by reading the same two
 * converters in the same order. sizeOfPair adds the two field sizes, which the caller uses to size
 * the buffer. The remaining lift and lower overloads hand this converter to the
 * FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AccountContext;
import android.annotation.NonNull;

public final class KeyValueConverter implements FfiConverter {

    /**
     * Shared, stateless instance used for every AccountContext conversion.
     */
    @NonNull
    public static final KeyValueConverter INSTANCE = new KeyValueConverter(0);

    public KeyValueConverter() {
    }

    @Override
    public AccountContext lift(RustBuffer.ByValue byValue) {
        return (AccountContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object accountContext) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountContext) accountContext);
    }

    @Override
    public void write(Object accountContext, ByteBuffer byteBuffer) {
        writePair((AccountContext) accountContext, byteBuffer);
    }

    @Override
    public long allocationSize(Object accountContext) {
        return sizeOfPair((AccountContext) accountContext);
    }

    @Override
    public AccountContext liftFfi(Object byValue) {
        // Casts the argument to RustBuffer.ByValue, so any other type throws ClassCastException.
        return (AccountContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public AccountContext liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (AccountContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The total is simply the sum of the field sizes. For example, a user encoding of 12 bytes and
     * a phone encoding of 5 bytes give 17.
     */
    public final long sizeOfPair(@NonNull AccountContext value) {
        return FfiConverterTypeWebsiteConfig.INSTANCE.allocationSizeOf(value.user) + FfiConverterFlaggedRecord.INSTANCE.sizeOfValue(value.phone);
    }

    @NonNull
    public AccountContext liftPair(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public AccountContext liftPairFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Routes through the overridden lowerToRustBuffer, reaching the same helper as
     * lowerPairToBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerPair(@NonNull AccountContext v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerPairToBuffer(@NonNull AccountContext v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public AccountContext read(@NonNull ByteBuffer buf) {
        // Java evaluates the constructor arguments left to right, so user is read before phone,
        // matching the order writePair uses.
        return new AccountContext(FfiConverterTypeWebsiteConfig.INSTANCE.read(buf), FfiConverterFlaggedRecord.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((AccountContext) value);
    }

    /**
     * Because there is no separator, swapping these two writes or the two reads in read would
     * misalign every later byte.
     */
    public final void writePair(@NonNull AccountContext value, @NonNull ByteBuffer buf) {
        FfiConverterTypeWebsiteConfig.INSTANCE.write(value.user, buf);
        FfiConverterFlaggedRecord.INSTANCE.write(value.phone, buf);
    }

    /**
     * The argument is unused; this constructor only creates INSTANCE.
     */
    public KeyValueConverter(int i) {
    }
}
