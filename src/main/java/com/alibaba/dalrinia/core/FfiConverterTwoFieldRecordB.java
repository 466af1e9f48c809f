package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.StreamUpdate;

/**
 * Encodes StreamUpdate as draftResult followed directly by failure, with nothing marking where one
 * field ends.
 */
public final class FfiConverterTwoFieldRecordB implements FfiConverter {

    @NonNull3
    public static final FfiConverterTwoFieldRecordB INSTANCE = new FfiConverterTwoFieldRecordB(0);

    public FfiConverterTwoFieldRecordB() {}

    public FfiConverterTwoFieldRecordB(int i) {}

    public long allocationSize(@NonNull3 StreamUpdate value) {
        // The sum must equal what write() emits, so each term comes from the converter that writes
        // that field.
        long draftResultSize = NullableChatComposerDraftResultConverter.INSTANCE.serializedSize(value.draftResult);
        return FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.failure) + draftResultSize;
    }

    @NonNull3
    public StreamUpdate liftBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public StreamUpdate liftBufferChecked(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3 StreamUpdate value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerDirect(@NonNull3 StreamUpdate value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public StreamUpdate read(@NonNull3 ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, so draftResult is read before
        // failure, in the same order write() puts them.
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

    public void write(@NonNull3 StreamUpdate value, @NonNull3 ByteBuffer buf) {
        // This order is the wire order. Changing it without changing read() shifts every byte that
        // follows.
        NullableChatComposerDraftResultConverter.INSTANCE.write(value.draftResult, buf);
        FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.failure, buf);
    }
}
