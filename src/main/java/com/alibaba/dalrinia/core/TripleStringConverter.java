/*
 * Encodes a ChatBarnReference as three strings, barnPath, displayName and mimeType, written one
 * after another through FfiConverterString. Because all three use the same converter, only their
 * position tells them apart, so allocationSize, write and read must keep the same order or values
 * land in the wrong field. The lift and lower methods hand whole RustBuffers to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatBarnReference;
import android.annotation.NonNull;

public final class TripleStringConverter implements FfiConverter {
    @NonNull
    public static final TripleStringConverter INSTANCE = new TripleStringConverter(0);

    public TripleStringConverter() {
    }

    public TripleStringConverter(int marker) {
    }

    @Override
    public ChatBarnReference lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // Any value that is not a ChatBarnReference fails with ClassCastException at this cast.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatBarnReference) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatBarnReference) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatBarnReference) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatBarnReference liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatBarnReference liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatBarnReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@NonNull ChatBarnReference triple) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long pathSize = ffiConverterString.computeSize(triple.barnPath);
        // The size is the sum of the three string sizes with nothing extra; strings of 15, 10 and
        // 14 encoded bytes give 39.
        return pathSize + ffiConverterString.computeSize(triple.displayName) + ffiConverterString.computeSize(triple.mimeType);
    }

    @NonNull
    public ChatBarnReference liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatBarnReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatBarnReference value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatBarnReference value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatBarnReference read(@NonNull ByteBuffer buf) {
        // The three identical calls are told apart only by Java's left-to-right evaluation: the
        // first string read becomes the first constructor argument, and it corresponds to
        // barnPath, which write puts first.
        return new ChatBarnReference(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatBarnReference) value);
    }

    public void write(@NonNull ChatBarnReference triple, @NonNull ByteBuffer buf) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(triple.barnPath, buf);
        ffiConverterString.write(triple.displayName, buf);
        // mimeType is written last, directly after displayName.
        ffiConverterString.write(triple.mimeType, buf);
    }
}
