/*
 * Serializes a StreamUpdate as its draftResult field followed by its failure field. The
 * draftResult uses NullableChatComposerDraftResultConverter and the failure uses
 * FfiConverterOptionalErrorKind, with nothing written for the record itself. write, read and
 * allocationSize must keep the same field order and converters. The lift and lower paths pass this
 * converter to FfiConverter.DefaultImpls. The Object overrides cast their argument and forward to
 * the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.StreamUpdate;

public final class FfiConverterTwoFieldRecordB implements FfiConverter {

    @NonNull
    public static final FfiConverterTwoFieldRecordB INSTANCE = new FfiConverterTwoFieldRecordB(0);

    public FfiConverterTwoFieldRecordB() {}

    public FfiConverterTwoFieldRecordB(int i) {}

    public long allocationSize(@NonNull StreamUpdate value) {
        // Record size is draftResult size plus failure size. With no record header, it equals
        // exactly the bytes write emits.
        long draftResultSize = NullableChatComposerDraftResultConverter.INSTANCE.serializedSize(value.draftResult);
        return FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.failure) + draftResultSize;
    }

    @NonNull
    public StreamUpdate liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public StreamUpdate liftBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull StreamUpdate value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull StreamUpdate value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public StreamUpdate read(@NonNull ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, so draftResult is consumed from the
        // buffer before failure, as write laid them out.
        return new StreamUpdate(NullableChatComposerDraftResultConverter.INSTANCE.read(buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf));
    }

    @Override
    public StreamUpdate lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public StreamUpdate liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((StreamUpdate)value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StreamUpdate)v);
    }

    @Override
    public StreamUpdate liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
    }

    @Override
    public void write(Object v, ByteBuffer buf) {
        this.write((StreamUpdate)v, buf);
    }

    @Override
    public long allocationSize(Object v) {
        return this.allocationSize((StreamUpdate)v);
    }

    public void write(@NonNull StreamUpdate value, @NonNull ByteBuffer buf) {
        // The order here defines the wire layout that read follows. Changing it without changing
        // read would misalign every later byte.
        NullableChatComposerDraftResultConverter.INSTANCE.write(value.draftResult, buf);
        FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.failure, buf);
    }
}
