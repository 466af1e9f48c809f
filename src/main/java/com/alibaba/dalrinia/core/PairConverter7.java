/*
 * Serializes a ReferenceKey as two back-to-back strings, first then second, each handled by
 * FfiConverterString, and writes nothing else. pairAllocationSize adds the two string sizes,
 * writePair writes them in that order, and read rebuilds the key by reading two strings in the
 * same order. All three must change together if a field is added or moved. The RustBuffer-level
 * calls go through FfiConverter.DefaultImpls with this converter, and the Object-typed write and
 * allocationSize cast and forward to writePair and pairAllocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ReferenceKey;

public final class PairConverter7 implements FfiConverterRustBuffer {
    @NonNull
    public static final PairConverter7 INSTANCE;

    public PairConverter7() {}

    @Override
    public ReferenceKey liftFfi(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ReferenceKey) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writePair((ReferenceKey) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return pairAllocationSize((ReferenceKey) value);
    }

    @Override
    public ReferenceKey lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ReferenceKey liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long pairAllocationSize(@NonNull ReferenceKey reference) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Example: if computeSize gives 9 for first and 6 for second, the pair reports 15 bytes.
        long firstSize = ffiConverterString.computeSize(reference.first);
        return ffiConverterString.computeSize(reference.second) + firstSize;
    }

    @NonNull
    public ReferenceKey liftPair(@NonNull RustBuffer.ByValue rbuf) {
        return (ReferenceKey) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ReferenceKey liftPairFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ReferenceKey) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerPair(@NonNull ReferenceKey value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerPairToBuffer(@NonNull ReferenceKey value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ReferenceKey read(@NonNull ByteBuffer buf) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Java evaluates constructor arguments left to right, so the first read consumes the first
        // string and becomes first, and the second becomes second, matching writePair.
        return new ReferenceKey(ffiConverterString.read(buf), ffiConverterString.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ReferenceKey) value);
    }

    public void writePair(@NonNull ReferenceKey value, @NonNull ByteBuffer buf) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(value.first, buf);
        ffiConverterString.write(value.second, buf);
    }

    public PairConverter7(int marker) {}

    static {
        PairConverter7 instance = new PairConverter7(0);
        INSTANCE = instance;
    }
}
