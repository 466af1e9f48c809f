/*
 * Encodes a StreamMeta as two optional fields back to back: count through the optional
 * unsigned-long converter, then info through the optional error-kind converter. writeValue and
 * read use the same order, and the bytes carry no field boundary, so the order is the only thing
 * that separates the two. The size is the sum of the two field sizes. The Object-typed interface
 * methods cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.StreamMeta;

public final class FfiConverterTypeStreamMeta implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeStreamMeta INSTANCE = new FfiConverterTypeStreamMeta(0);

    public FfiConverterTypeStreamMeta() {
    }

    @Override
    public StreamMeta lift(RustBuffer.ByValue value) {
        return (StreamMeta) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StreamMeta) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((StreamMeta) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((StreamMeta) o);
    }

    @Override
    public StreamMeta liftFfi(Object o) {
        return (StreamMeta) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public StreamMeta liftFromRustBuffer(RustBuffer.ByValue value) {
        return (StreamMeta) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull StreamMeta streamMeta) {
        // Sizing uses computeSize for count but sizeOf for info. Each converter decides how its
        // absent value is sized, and the two results are added.
        long size = FfiConverterOptionalULong.INSTANCE.computeSize(streamMeta.count);
        return FfiConverterOptionalErrorKind.INSTANCE.sizeOf(streamMeta.info) + size;
    }

    @NonNull
    public StreamMeta liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public StreamMeta liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull StreamMeta streamMeta) {
        return lowerToRustBuffer(streamMeta);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull StreamMeta streamMeta) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, streamMeta);
    }

    @Override
    @NonNull
    public StreamMeta read(@NonNull ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, so count is read before info, the
        // same order writeValue uses.
        return new StreamMeta(FfiConverterOptionalULong.INSTANCE.read(buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((StreamMeta) o);
    }

    public void writeValue(@NonNull StreamMeta streamMeta, @NonNull ByteBuffer buf) {
        // The order of these two calls is the wire layout that read relies on.
        FfiConverterOptionalULong.INSTANCE.writeValue(streamMeta.count, buf);
        FfiConverterOptionalErrorKind.INSTANCE.writeValue(streamMeta.info, buf);
    }

    public FfiConverterTypeStreamMeta(int i) {
    }
}
