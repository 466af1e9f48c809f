/*
 * Converts ImProvider enum values to and from a four-byte int that carries the variant's 1-based
 * ordinal. Every lift and lower path passes this singleton to FfiConverter.DefaultImpls, and the
 * encoding itself lives in read and write. Those two must stay mirror images. Reordering or adding
 * constants changes which provider each stored number maps to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ImProviderConverter implements FfiConverter {
    /**
     * Shared instance. The int constructor ignores its argument.
     */
    @NonNull public static final ImProviderConverter INSTANCE = new ImProviderConverter(0);

    @Override
    public ImProvider lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ImProvider) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ImProvider) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size is always 4 because each variant is one int. The serializedSize call still
        // throws on a null value.
        serializedSize((ImProvider) obj);
        return 4L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ImProvider liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull ImProvider value) {
        value.getClass();
        return 4;
    }

    @NonNull public ImProvider liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ImProvider) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull public ImProvider liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return (ImProvider) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull public RustBuffer.ByValue lowerToRustBuffer(@NonNull ImProvider value) {
        return toRustBuffer(value);
    }

    @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ImProvider value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull public ImProvider read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Variants are encoded as 1-based ordinals.
        try {
            // Example: a stored 2 selects values()[1], which is the second constant. A stored 0 or
            // any number past the constant count falls into the catch.
            return ImProvider.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The exception goes to ExceptionUtils2.throwAsRuntime with a message. If that call
            // returns, null is the result.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((ImProvider) value);
    }

    public void write(@NonNull ImProvider value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // ordinal() + 1 makes the first constant 1, which matches the minus one in read.
        buf.putInt(value.ordinal() + 1);
    }

    public ImProviderConverter() {
    }

    public ImProviderConverter(int mask) {
        this();
    }
}
