/*
 * Encodes a StatusPair as its first field followed by its second, back to back with no prefix. The
 * first field goes through NullableStructConverter2 and the second through
 * FfiConverterOptionalValue. read builds a new StatusPair by reading through the same two
 * converters in the same order. sizeOfPair sums the sizes the two field converters report. The
 * lift and lower overloads all pass this converter to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PairConverter2 implements FfiConverter {

    /**
     * One shared instance; the converter has no per-call state.
     */
    @NonNull
    public static final PairConverter2 INSTANCE = new PairConverter2(0);

    public PairConverter2() {
    }

    @Override
    public StatusPair lift(RustBuffer.ByValue byValue) {
        return (StatusPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object statusPair) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StatusPair) statusPair);
    }

    @Override
    public void write(Object statusPair, ByteBuffer byteBuffer) {
        writePair((StatusPair) statusPair, byteBuffer);
    }

    @Override
    public long allocationSize(Object statusPair) {
        return sizeOfPair((StatusPair) statusPair);
    }

    @Override
    public StatusPair liftFfi(Object byValue) {
        // The argument must be a RustBuffer.ByValue, or the cast throws ClassCastException.
        return (StatusPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public StatusPair liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (StatusPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The two field sizes are added. For example, a first field needing 9 bytes and a second
     * needing 1 byte give 10.
     */
    public final long sizeOfPair(@NonNull StatusPair value) {
        return NullableStructConverter2.INSTANCE.serializedSize(value.first) + FfiConverterOptionalValue.INSTANCE.sizeOf(value.second);
    }

    @NonNull
    public StatusPair liftPair(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public StatusPair liftPairFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Uses the overridden lowerToRustBuffer, which ends in the same helper as lowerPairToBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerPair(@NonNull StatusPair v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerPairToBuffer(@NonNull StatusPair v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public StatusPair read(@NonNull ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, so first is read before second, which
        // mirrors writePair.
        return new StatusPair(NullableStructConverter2.INSTANCE.read(buf), FfiConverterOptionalValue.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((StatusPair) value);
    }

    /**
     * The field order here defines the layout. Reordering these writes without changing read would
     * decode the wrong bytes into each field.
     */
    public final void writePair(@NonNull StatusPair value, @NonNull ByteBuffer buf) {
        NullableStructConverter2.INSTANCE.writeValue(value.first, buf);
        FfiConverterOptionalValue.INSTANCE.writeValue(value.second, buf);
    }

    /**
     * Ignores its argument; it is used only to build INSTANCE.
     */
    public PairConverter2(int i) {
    }
}
